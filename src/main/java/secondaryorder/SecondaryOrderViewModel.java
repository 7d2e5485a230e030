/*
 * View model for the order screens, holding three LiveData holders and many boolean flags read
 * from settings and the session. The constructor loads permissions and the module flag once. The
 * role-dependent settings are loaded by loadFlags, which runs through refreshFlags and setDealer
 * and picks each key from the retailer and dealer pair. setSecondaryOrderData posts its value, so
 * observers see it later on the main thread.
 */
package secondaryorder;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.akijFlour.SecondaryOrderDto;

import java.util.List;

import model.FeatureFlag;
import enums.OrderOption;
import model.Permission;

/**
 * Holds the customer, secondary order and order list for the order screens, plus role-dependent
 * settings flags and permission flags read from the session context.
 */
public class SecondaryOrderViewModel extends AndroidViewModel {

  private MutableLiveData<CustomerDTO> customerData;

  /**
   * Created once in the constructor and never replaced, so an observer attached through
   * getSecondaryOrderData keeps receiving every later post.
   */
  private MutableLiveData<SecondaryOrderDto> secondaryOrderData;
  private MutableLiveData<List<? extends OrderBaseDTO>> orderListData;

  /**
   * Both start false, so until setDealer runs the role is neither, and loadFlags would pick the
   * secondary-order keys.
   */
  private boolean retailer;
  private boolean dealer;

  /**
   * Filled from SettingsPrefs by loadFlags and overwritten in full on each reload, never merged
   * with the values for an earlier role.
   */
  private boolean discountInPercentage;
  private boolean paymentCashCreditOption;
  private boolean transportModeWithPrimaryOrder;

  private boolean additionalDiscountOnTotal;
  private boolean applyAdditionalDiscount;
  private boolean applyAdjustment;
  private boolean automaticDelivery;

  private boolean showOrderVolume;
  private boolean quantityNotFractional;

  /**
   * A plain field, not LiveData. setSelectedId stores it without notifying anyone, so screens must
   * read getSelectedId when they need it.
   */
  private Long selectedId;

  /**
   * This flag and the permission flags below are written only in loadAccessRights.
   */
  private boolean campaignEnabled;

  private boolean editPrimaryOrder;
  private boolean editSecondaryOrder;

  private boolean approveSellingPrice;
  private boolean createDistributorInvoice;
  private boolean createSecondaryInvoice;
  private boolean viewDistributorInvoice;
  private boolean viewRetailerInvoice;

  private boolean createDistributorDelivery;
  private boolean createCustomerDelivery;

  private boolean closePrimaryOrder;
  private boolean closeSecondaryOrder;

  public SecondaryOrderViewModel(Application application) {
    super(application);
    customerData = new MutableLiveData<>();
    secondaryOrderData = new MutableLiveData<>();
    orderListData = new MutableLiveData<>();
    // Only access rights are read here. The settings flags keep their default false until
    // refreshFlags or setDealer runs.
    loadAccessRights(getApplication().getApplicationContext());
  }

  /**
   * Each role-dependent key is chosen from the retailer and dealer pair. Retailer and dealer gives
   * the dealer-order key, retailer alone the retailer-to-dealer key, dealer alone the
   * primary-order key, and neither the secondary-order key. This must run again whenever either
   * flag changes, or the values describe the old role.
   */
  private void loadFlags(Context context) {
    // Does not depend on role. The same key is read for every combination.
    quantityNotFractional =
        SettingsPrefs.getBooleanSetting(context, OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);

    // The two non-dealer cases share the customer discount key, so there are three distinct keys
    // across the four combinations.
    OrderOption discountOption;
    // Example: retailer false and dealer true take the outer else and the inner if, which gives
    // the distributor discount key.
    if (retailer) {
      if (dealer) {
        discountOption = OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
      } else {
        discountOption = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    } else {
      if (dealer) {
        discountOption = OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
      } else {
        discountOption = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    }
    // The value read for the chosen key replaces whatever discountInPercentage held for the
    // previous role.
    discountInPercentage = SettingsPrefs.getBooleanSetting(context, discountOption);

    // Both non-dealer cases read the secondary-order payment key.
    OrderOption paymentOption;
    // The same nested choice as the discount key, except that dealer alone maps to the
    // primary-order payment key.
    if (retailer) {
      if (dealer) {
        paymentOption = OrderOption.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      } else {
        paymentOption = OrderOption.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      }
    } else {
      if (dealer) {
        paymentOption = OrderOption.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      } else {
        paymentOption = OrderOption.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      }
    }
    paymentCashCreditOption = SettingsPrefs.getBooleanSetting(context, paymentOption);

    // Read regardless of role.
    transportModeWithPrimaryOrder =
        SettingsPrefs.getBooleanSetting(
            context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

    // A ternary form of the same four-way choice. For example, retailer true and dealer false pick
    // the retailer-to-dealer key.
    additionalDiscountOnTotal =
        SettingsPrefs.getBooleanSetting(
            context,
            retailer
                ? (dealer
                    ? OrderOption.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                    : OrderOption
                        .FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL)
                : (dealer
                    ? OrderOption.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                    : OrderOption
                        .FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL));

    // Four distinct keys, one per role combination, unlike the discount and payment keys, where
    // two cases share one key.
    applyAdditionalDiscount =
        SettingsPrefs.getBooleanSetting(
            context,
            retailer
                ? (dealer
                    ? OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER
                    : OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER)
                : (dealer
                    ? OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                    : OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));

    // The same mapping as applyAdditionalDiscount: the dealer-order, retailer-to-dealer, primary
    // and secondary keys, chosen by the retailer and dealer values.
    applyAdjustment =
        SettingsPrefs.getBooleanSetting(
            context,
            retailer
                ? (dealer
                    ? OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER
                    : OrderOption.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER)
                : (dealer
                    ? OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
                    : OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));

    // The non-retailer dealer case has no key of its own and passes null to getBooleanSetting.
    automaticDelivery =
        SettingsPrefs.getBooleanSetting(
            context,
            retailer
                ? (dealer
                    ? OrderOption.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE
                    : OrderOption.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE)
                : (dealer ? null : OrderOption.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE));

    // Read regardless of role, even for dealer or primary orders.
    showOrderVolume =
        SettingsPrefs.getBooleanSetting(
            context, OrderOption.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);
  }

  /**
   * Read once at construction. refreshFlags does not reload these, so a permission change needs a
   * new view model.
   */
  private void loadAccessRights(Context context) {
    // CAMPAIGN is a module check through ModuleUtils. All the other values below are permission
    // checks through PermissionUtils.
    campaignEnabled = ModuleUtils.isModuleEnabled(context, FeatureFlag.CAMPAIGN);

    editPrimaryOrder = PermissionUtils.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
    editSecondaryOrder = PermissionUtils.hasPermission(context, Permission.EDIT_SECONDARY_ORDER);

    approveSellingPrice =
        PermissionUtils.hasPermission(
            context, Permission.SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER);
    createDistributorInvoice =
        PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
    viewDistributorInvoice =
        PermissionUtils.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
    viewRetailerInvoice =
        PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);

    createDistributorDelivery =
        PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
    createCustomerDelivery =
        PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
    closePrimaryOrder = PermissionUtils.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
    closeSecondaryOrder = PermissionUtils.hasPermission(context, Permission.CLOSE_SECONDARY_ORDER);

    createSecondaryInvoice =
        PermissionUtils.hasPermission(
            context, Permission.SECONDARY_INVOICE_SELLING_PRICE_CREATE_INVOICE);
  }

  public LiveData<SecondaryOrderDto> getSecondaryOrderData() {
    return secondaryOrderData;
  }

  public Long getSelectedId() {
    return selectedId;
  }

  public boolean isCreateSecondaryInvoice() {
    return createSecondaryInvoice;
  }

  public boolean isApproveSellingPrice() {
    return approveSellingPrice;
  }

  public boolean isDealer() {
    return dealer;
  }

  public boolean isShowOrderVolume() {
    return showOrderVolume;
  }

  /**
   * Rereads every settings flag for the current retailer and dealer values. It uses the
   * application context, so no screen Context is held.
   */
  public void refreshFlags() {
    loadFlags(getApplication().getApplicationContext());
  }

  public void setSecondaryOrderData(SecondaryOrderDto secondaryOrderData) {
    // postValue hands the value to the main thread. A getValue right after may still return the
    // old order, and several quick posts may deliver only the last one.
    this.secondaryOrderData.postValue(secondaryOrderData);
  }

  public void setSelectedId(Long selectedId) {
    this.selectedId = selectedId;
  }

  /**
   * Every role-dependent key depends on dealer, so the flags are reloaded immediately.
   */
  public void setDealer(boolean dealer) {
    // dealer is stored before refreshFlags so that loadFlags reads the new role. In the reverse
    // order the keys for the old role would be loaded.
    this.dealer = dealer;
    refreshFlags();
  }
}
