/*
 * Turns two order-type flags (dealer, distributor) into settings lookups and holds form state for
 * an order discount screen. loadSettings reads the flags' current values, picks one discount, one
 * additional-discount and one adjustment OrderOption from the four flag combinations, and stores
 * each SettingsPrefs result in a private boolean; the transport-mode setting is read whatever the
 * flags are. The enable flags are exposed as read-only LiveData and written through setters.
 * Because options are chosen from the flags at call time, set the flags before calling
 * loadSettings.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.SettingsPrefs;

import com.dalveno.generic.dto.OrderBaseDTO;

import enums.OrderOption;

import util.StringUtils;

/**
 * Extends AndroidViewModel so it can reach the Application context for SettingsPrefs reads without
 * holding an Activity.
 */
public class OrderDiscountViewModel extends AndroidViewModel {
  // Configurations
  private boolean canSetDiscount;
  /**
   * These are written only by loadSettings, from the settings matching the flags at that call;
   * reset does not touch them, so they keep the last loaded values.
   */
  private boolean canApplyAdditionalDiscount;
  private boolean canApplyAdjustment;
  private boolean canSetTransportMode;

  /**
   * Together these two flags pick which order type loadSettings reads settings for; only their
   * setters and reset write them.
   */
  private final MutableLiveData<Boolean> distributorSelected = new MutableLiveData<>();
  private final MutableLiveData<Boolean> dealerSelected = new MutableLiveData<>();
  private final MutableLiveData<OrderBaseDTO> selectedOrder = new MutableLiveData<>();
  /**
   * Form values for two-way data binding; reset leaves them as they are.
   */
  private final ObservableField<String> customerCode = new ObservableField<>();
  private final ObservableField<Double> discountPercentage = new ObservableField<>();
  private final ObservableField<String> remark = new ObservableField<>();
  private final ObservableField<Double> adjustmentAmount = new ObservableField<>();
  private final ObservableField<Double> additionalDiscount = new ObservableField<>();

  private final MutableLiveData<Boolean> transportModeEnabled = new MutableLiveData<>();

  private final MutableLiveData<Boolean> additionalDiscountEnabled = new MutableLiveData<>();
  private final MutableLiveData<Boolean> adjustmentEnabled = new MutableLiveData<>();
  private final MutableLiveData<Boolean> discountEnabled = new MutableLiveData<>();

  public OrderDiscountViewModel(Application application) {
    super(application);
    // Runs before any selection setter is called, so the options chosen reflect whatever the two
    // selection holders hold at construction; call loadSettings again after changing
    // selections.
    loadSettings(application.getApplicationContext());
  }

  /**
   * Returned as LiveData so observers cannot write; changes go through the setters.
   */
  public LiveData<Boolean> getDiscountEnabled() {
    return discountEnabled;
  }

  public LiveData<Boolean> getAdditionalDiscountEnabled() {
    return additionalDiscountEnabled;
  }

  public LiveData<Boolean> getAdjustmentEnabled() {
    return adjustmentEnabled;
  }

  /** Loads the discount settings */
  public void loadSettings(Context context) {
    // Dealer and distributor both true picks the dealer option, distributor alone picks the
    // distributor option, and dealer alone or neither picks the customer option. For example,
    // dealer=true and distributor=false gives SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE.
    OrderOption option1;
    if (StringUtils.isTrue(dealerSelected.getValue())) {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option1 = OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
      } else {
        option1 = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option1 = OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
      } else {
        option1 = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    }
    canSetDiscount = SettingsPrefs.getBooleanSetting(context, option1);

    // Same two flags, but here each of the four combinations has its own option. Dealer alone
    // gives the retailer-to-dealer order, and neither gives the secondary order.
    OrderOption option2;
    if (StringUtils.isTrue(dealerSelected.getValue())) {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
      } else {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
      } else {
        option2 = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
      }
    }
    canApplyAdditionalDiscount = SettingsPrefs.getBooleanSetting(context, option2);

    // Follows the additional-discount mapping, with one adjustment option per combination.
    OrderOption option3;
    if (StringUtils.isTrue(dealerSelected.getValue())) {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
      } else {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (StringUtils.isTrue(distributorSelected.getValue())) {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
      } else {
        option3 = OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
      }
    }
    canApplyAdjustment = SettingsPrefs.getBooleanSetting(context, option3);

    // Uses a fixed option, so this value does not change with the selections.
    canSetTransportMode = SettingsPrefs.getBooleanSetting(context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
  }

  /** Resets necessary values */
  public void reset() {
    // These setters use setValue, so reset must run on the main thread. loadSettings is not rerun
    // here.
    setDistributorSelected(null);
    setDealerSelected(null);
    // postValue delivers the null later on the main thread, so right after reset getValue may
    // still return the previous order.
    setSelectedOrder(null);
    setAdditionalDiscountEnabled(null);
    setAdjustmentEnabled(null);
    setDiscountEnabled(null);
  }

  public void setDiscountEnabled(Boolean value) {
    this.discountEnabled.setValue(value);
  }

  public void setDealerSelected(Boolean value) {
    this.dealerSelected.setValue(value);
  }

  public void setDistributorSelected(Boolean value) {
    this.distributorSelected.setValue(value);
  }

  /**
   * Unlike the other setters this uses postValue, so it may be called from a background thread.
   * The value arrives asynchronously, and if several posts happen before delivery only the last is
   * kept.
   */
  public void setSelectedOrder(OrderBaseDTO value) {
    this.selectedOrder.postValue(value);
  }

  public void setAdditionalDiscountEnabled(Boolean additionalDiscountEnabled) {
    this.additionalDiscountEnabled.setValue(additionalDiscountEnabled);
  }

  public void setAdjustmentEnabled(Boolean adjustmentEnabled) {
    this.adjustmentEnabled.setValue(adjustmentEnabled);
  }
}
