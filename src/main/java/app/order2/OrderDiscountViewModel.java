package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.databinding.j_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.session.SettingsPrefs;

import com.dalveno.generic.dto.OrderBaseDTO;

import config.OrderOption;

import util.StringUtils;

public class OrderDiscountViewModel extends AndroidViewModel {
  // Configurations
  private boolean canSetDiscount;
  private boolean canApplyAdditionalDiscount;
  private boolean canApplyAdjustment;
  private boolean canSetTransportMode;

  private final r_2<Boolean> distributorSelected = new r_2<>();
  private final r_2<Boolean> dealerSelected = new r_2<>();
  private final r_2<OrderBaseDTO> selectedOrder = new r_2<>();
  private final j_2<String> customerCode = new j_2<>();
  private final j_2<Double> discountPercentage = new j_2<>();
  private final j_2<String> remark = new j_2<>();
  private final j_2<Double> adjustmentAmount = new j_2<>();
  private final j_2<Double> additionalDiscount = new j_2<>();

  private final r_2<Boolean> transportModeEnabled = new r_2<>();

  private final r_2<Boolean> additionalDiscountEnabled = new r_2<>();
  private final r_2<Boolean> adjustmentEnabled = new r_2<>();
  private final r_2<Boolean> discountEnabled = new r_2<>();

  public OrderDiscountViewModel(Application application) {
    super(application);
    // Runs before any selection setter is called, so the options chosen reflect whatever the two
    // selection holders hold at construction; call loadPermissions again after changing
    // selections.
    loadPermissions(application.getApplicationContext());
  }

  public LiveData<Boolean> getDiscountEnabled() {
    return discountEnabled;
  }

  public LiveData<Boolean> getAdditionalDiscountEnabled() {
    return additionalDiscountEnabled;
  }

  public LiveData<Boolean> getAdjustmentEnabled() {
    return adjustmentEnabled;
  }

  /** Loads permissions */
  public void loadPermissions(Context context) {
    // Each option depends on the current dealer and distributor selections. Changing a selection
    // later does not recompute these flags on its own.
    OrderOption option1;
    if (StringUtils.isTrue(dealerSelected.e())) {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option1 = OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
      } else {
        // A dealer without a distributor and no selection at all both use the customer discount
        // option.
        option1 = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option1 = OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
      } else {
        option1 = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    }
    canSetDiscount = SettingsPrefs.getBooleanSetting(context, option1);

    OrderOption option2;
    if (StringUtils.isTrue(dealerSelected.e())) {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
      } else {
        // A dealer without a distributor counts as a retailer-to-dealer order, a distributor alone
        // as a primary order, and neither as a secondary order.
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
      } else {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
      }
    }
    canApplyAdditionalDiscount = SettingsPrefs.getBooleanSetting(context, option2);

    OrderOption option3;
    if (StringUtils.isTrue(dealerSelected.e())) {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
      } else {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.e())) {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
      } else {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
      }
    }
    canApplyAdjustment = SettingsPrefs.getBooleanSetting(context, option3);

    // Transport mode uses one fixed option and ignores both selections.
    canSetTransportMode = SettingsPrefs.getBooleanSetting(context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
  }

  /** Resets necessary values */
  public void reset() {
    // Only these holders are cleared. Customer code, percentages, remark, amounts and the
    // permission flags keep their values.
    setDistributorSelected(null);
    setDealerSelected(null);
    setSelectedOrder(null);
    setAdditionalDiscountEnabled(null);
    setAdjustmentEnabled(null);
    setDiscountEnabled(null);
  }

  public void setDiscountEnabled(Boolean value) {
    this.discountEnabled.n(value);
  }

  public void setDealerSelected(Boolean value) {
    this.dealerSelected.n(value);
  }

  public void setDistributorSelected(Boolean value) {
    this.distributorSelected.n(value);
  }

  public void setSelectedOrder(OrderBaseDTO value) {
    this.selectedOrder.l(value);
  }

  public void setAdditionalDiscountEnabled(Boolean additionalDiscountEnabled) {
    this.additionalDiscountEnabled.n(additionalDiscountEnabled);
  }

  public void setAdjustmentEnabled(Boolean adjustmentEnabled) {
    this.adjustmentEnabled.n(adjustmentEnabled);
  }
}
