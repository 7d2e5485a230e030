/*
 * Keeps the state an order screen reads: module and permission flags, order settings picked by the
 * dealer and retailer mode, the selected order id, and LiveData for customer, order list and
 * current order. setDealer and setRetailer each store their flag and call refreshSettings.
 * refreshSettings runs loadSettings, which turns the two flags into one option key per
 * mode-dependent setting and reads that key from SettingsPrefs. toSecondaryOrderDto stands apart
 * from this state and copies a SecondaryOrderDTO into the SecondaryOrderDto shape field by field.
 * Callers push values through the post methods and observe them through the LiveData getters.
 */
package app.order;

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
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.SecondaryOrderDetailDTO;
import com.dalveno.generic.dto.akijFlour.SecondaryOrderDto;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import enums.OrderOption;
import model.Permission;

/**
 * Holds one screen's order state. Permission flags are read once when the view model is built,
 * while order settings depend on the dealer and retailer flags and are re-read whenever those
 * change. Customer, order list and selected order are exposed only as read-only LiveData.
 */
public class SecondaryOrderViewModel extends AndroidViewModel {
    /**
     * The settings flags in this group, apart from dealer and retailer, are written only by
     * loadSettings, so they hold whatever the last load read.
     */
    private boolean automaticDelivery;
    private boolean assignDistributionPoint;
    private boolean quantityNotFractional;
    private boolean discountInPercentage;
    /**
     * dealer and retailer together pick one of four option keys for each mode-dependent setting.
     * Both start false, and the pair (false, false) selects the customer and secondary-order keys.
     */
    private boolean dealer;
    private boolean retailer;
    private boolean paymentCashCreditOption;
    private boolean transportModeWithPrimaryOrder;
    private boolean additionalDiscountOnTotal;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    /**
     * Stored for callers. Within this class, only setSelectedId writes it and only getSelectedId
     * reads it.
     */
    private Long selectedId;
    /**
     * This group of permission flags, together with campaignEnabled, is written only in
     * loadPermissions.
     */
    private boolean canResetApproval;
    private boolean canClosePrimaryOrder;
    private boolean canCloseSecondaryOrder;
    private boolean canCreateDistributorDelivery;
    private boolean canCreateDistributorInvoice;
    private boolean canCreateCustomerDelivery;
    private boolean canCreateSecondaryInvoice;
    private boolean canViewDistributorInvoice;
    private boolean canViewCustomerInvoice;
    private boolean canEditPrimaryOrder;
    private boolean canEditSecondaryNoDiscount;
    private boolean canApproveOrder;
    private boolean campaignEnabled;
    /**
     * Each LiveData is created without a value, so an observer gets no callback until the matching
     * post method has run and its value has been dispatched.
     */
    private MutableLiveData<CustomerDTO> customerLiveData = new MutableLiveData<>();
    /**
     * The wildcard element type lets a List of any OrderBaseDTO subtype be posted without
     * converting it.
     */
    private MutableLiveData<List<? extends OrderBaseDTO>> orderListLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderBaseDTO> orderLiveData = new MutableLiveData<>();

    public SecondaryOrderViewModel(Application application) {
        super(application);
        // loadPermissions gets the application context, which lives as long as the view model, not
        // a screen's context.
        Context context = getApplication().getApplicationContext();
        // Only permissions are loaded here. Every settings flag stays false until setDealer, setRetailer or
        // refreshSettings runs loadSettings.
        loadPermissions(context);
    }

    /**
     * Each flag is a snapshot taken at construction. A permission change after that is not seen by
     * this instance.
     */
    private void loadPermissions(Context context) {
        // Module and permission flags are read through ModuleUtils and PermissionUtils.
        // UserSession.saveUser writes its flags through setBooleanPreference on those same
        // helpers.
        campaignEnabled = ModuleUtils.isModuleEnabled(context, FeatureFlag.CAMPAIGN);
        canEditPrimaryOrder = PermissionUtils.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
        canEditSecondaryNoDiscount = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_EDIT_ORDER);
        canResetApproval = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_RESET_APPROVAL);
        canApproveOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_APPROVE_ORDER);
        canCreateDistributorInvoice = PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
        canCreateSecondaryInvoice = PermissionUtils.hasPermission(context, Permission.SECONDARY_INVOICE_TP_NO_DISCOUNT_CREATE_INVOICE);
        canViewDistributorInvoice = PermissionUtils.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
        canViewCustomerInvoice = PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        canCreateDistributorDelivery = PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
        canCreateCustomerDelivery = PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
        canClosePrimaryOrder = PermissionUtils.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
        canCloseSecondaryOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CLOSE_ORDER);
    }

    /**
     * Each option key is chosen from the (retailer, dealer) pair. Changing either flag without
     * calling this again leaves the settings read for the old pair.
     */
    private void loadSettings(Context context) {
        // input quantity
        quantityNotFractional = SettingsPrefs.getBooleanSetting(context, OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        // discount
        OrderOption discountOption = null;
        // Both non-dealer branches use the customer percentage key, so for non-dealers the
        // retailer flag does not change the discount setting.
        if (retailer) {
            // Trace for retailer=true and dealer=true: every mode-dependent setting in this method
            // reads its dealer key, from discount through automatic delivery.
            if (dealer) {
                discountOption = OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                discountOption = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            // Trace for retailer=false and dealer=true: discount reads the distributor key, while
            // payment, additional discount and adjustment read the primary-order keys.
            if (dealer) {
                discountOption = OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                discountOption = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        // One of the four branches always assigns discountOption, so the null it starts with never
        // reaches getBooleanSetting. The quantity, transport-mode and distribution-point settings
        // read fixed keys, whatever the flags are.
        discountInPercentage = SettingsPrefs.getBooleanSetting(context, discountOption);
        // option to select payment type
        OrderOption paymentOption = null;
        // As with discount, both non-dealer branches read the secondary-order key, so only dealer
        // orders differ by retailer.
        if (retailer) {
            // Example: retailer=true and dealer=false gives the secondary-order payment key, the
            // same key a plain customer order reads.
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
        // option to enter transport mode
        transportModeWithPrimaryOrder = SettingsPrefs.getBooleanSetting(context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        // calculate additional discount on main total or discounted total
        OrderOption additionalDiscountTotalOption = null;
        // The primary-order key applies when retailer is false and dealer is true. The
        // secondary-order key applies only when both are false.
        if (retailer) {
            if (dealer) {
                // Here a retailer that is not a dealer gets its own retailer-to-dealer key.
                // Discount and payment instead fall back to the customer and secondary-order keys
                // for that case.
                additionalDiscountTotalOption = OrderOption.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                additionalDiscountTotalOption = OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        } else {
            if (dealer) {
                additionalDiscountTotalOption = OrderOption.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                additionalDiscountTotalOption = OrderOption.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        }
        // This setting, and the additional-discount and adjustment settings below, each read a
        // different key for every one of the four flag pairs.
        additionalDiscountOnTotal = SettingsPrefs.getBooleanSetting(context, additionalDiscountTotalOption);
        // apply additional discount
        OrderOption additionalDiscountOption = null;
        if (retailer) {
            if (dealer) {
                additionalDiscountOption = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
            } else {
                additionalDiscountOption = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (dealer) {
                additionalDiscountOption = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
            } else {
                additionalDiscountOption = OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
            }
        }
        // The key is chosen by the same four-way split as the additional-discount base above, with
        // each pair mapped to its APPLY_ADDITIONAL_DISCOUNT key.
        applyAdditionalDiscount = SettingsPrefs.getBooleanSetting(context, additionalDiscountOption);
        // apply adjustment
        OrderOption applyAdjustmentOption = null;
        if (retailer) {
            if (dealer) {
                applyAdjustmentOption = OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
            } else {
                applyAdjustmentOption = OrderOption.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (dealer) {
                applyAdjustmentOption = OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
            } else {
                applyAdjustmentOption = OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
            }
        }
        // The key is chosen by the same four-way split again, with the retailer-only pair mapped
        // to the retailer-to-dealer adjustment key.
        applyAdjustment = SettingsPrefs.getBooleanSetting(context, applyAdjustmentOption);
        // automatic delivery
        OrderOption automaticDeliveryOption = null;
        if (retailer) {
            if (dealer) {
                automaticDeliveryOption = OrderOption.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
            } else {
                automaticDeliveryOption = OrderOption.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
            }
        } else {
            // A dealer that is not a retailer has no automatic-delivery key, so null is what gets
            // passed to getBooleanSetting below.
            if (dealer) {
                automaticDeliveryOption = null;
            } else {
                automaticDeliveryOption = OrderOption.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
            }
        }
        automaticDelivery = SettingsPrefs.getBooleanSetting(context, automaticDeliveryOption);
        // assign distribution point
        assignDistributionPoint = SettingsPrefs.getBooleanSetting(context, OrderOption.ASSIGN_DISTRIBUTION_POINT_DURING_PRIMARY_ORDER);
    }

    /**
     * Returns the value last passed to setDealer, or false if setDealer has not been called.
     */
    public boolean isDealer() {
        return dealer;
    }

    /**
     * Read from a fixed key, so the value does not depend on dealer or retailer, but it stays
     * false until loadSettings has run once.
     */
    public boolean isAssignDistributionPoint() {
        return assignDistributionPoint;
    }

    /**
     * Reflects the key chosen for the flag pair at the last loadSettings. After the flags change,
     * it stays stale until a reload.
     */
    public boolean isAutomaticDelivery() {
        return automaticDelivery;
    }

    public boolean isTransportModeWithPrimaryOrder() {
        return transportModeWithPrimaryOrder;
    }

    /**
     * Builds a SecondaryOrderDto from a SecondaryOrderDTO, or returns null for a null order.
     * Nested distributor, customer, market, product and creator objects are created only when the
     * source has them, so absent ones stay unset rather than becoming empty objects.
     */
    public SecondaryOrderDto toSecondaryOrderDto(SecondaryOrderDTO order) {
        if (order == null) return null;
        SecondaryOrderDto o = new SecondaryOrderDto();
        // id
        o.setId(order.getId());
        // distributor
        if (order.getDistributor() != null) {
            // Each nested object keeps only id, name and code. Any other fields of the source
            // distributor are not carried over.
            SecondaryOrderDto.DistributorDto distributorDto = new SecondaryOrderDto.DistributorDto();
            distributorDto.setId(order.getDistributor().getId());
            distributorDto.setName(order.getDistributor().getName());
            distributorDto.setCode(order.getDistributor().getCode());
            o.setDistributor(distributorDto);
        }
        // customer
        if (order.getCustomer() != null) {
            // Customer and market names and codes come from their prefixed getters
            // (getCustomerName, getMarketCode), unlike distributor and product.
            SecondaryOrderDto.CustomerDto customerDto = new SecondaryOrderDto.CustomerDto();
            // Of the nested objects, only the customer carries an address in the output.
            customerDto.setId(order.getCustomer().getId());
            customerDto.setName(order.getCustomer().getCustomerName());
            customerDto.setCode(order.getCustomer().getCustomerCode());
            customerDto.setAddress(order.getCustomer().getAddress());
            o.setCustomer(customerDto);
        }
        // market
        if (order.getMarket() != null) {
            SecondaryOrderDto.MarketDto marketDto = new SecondaryOrderDto.MarketDto();
            marketDto.setId(order.getMarket().getId());
            marketDto.setName(order.getMarket().getMarketName());
            marketDto.setCode(order.getMarket().getMarketCode());
            o.setMarket(marketDto);
        }
        // payment type
        o.setPaymentType(order.getPaymentType());
        // remarks
        o.setRemarks(order.getRemarks());
        // complete
        o.setComplete(order.getIsComplete());
        // sub total, vat and discount
        o.setSubTotal(order.getSubTotal());
        // The order totals are copied as stored; nothing here recomputes them from the items.
        o.setVatTotal(order.getVatTotal());
        o.setDiscountTotal(order.getDiscountTotal());
        // total amount
        o.setTotalAmount(order.getTotalAmount());
        // ORDER ITEMS
        if (order.getSecondaryOrderDetailList() != null) {
            // A null detail list leaves items unset, while an empty list sets an empty items list.
            List<SecondaryOrderDto.SecondaryOrderItemDto> items = new ArrayList<>();
            // Every element must be non-null, because each one is dereferenced with no check.
            for (SecondaryOrderDetailDTO item : order.getSecondaryOrderDetailList()) {
                SecondaryOrderDto.SecondaryOrderItemDto orderItem = new SecondaryOrderDto.SecondaryOrderItemDto();
                // id
                orderItem.setId(item.getId());
                // quantity
                orderItem.setQuantity(item.getQuantity());
                // price
                orderItem.setPrice(item.getPrice());
                // discount
                orderItem.setDiscount(item.getDiscount());
                // vat
                orderItem.setVat(item.getVat());
                // sub total, vat and discount
                orderItem.setSubTotal(item.getSubTotal());
                orderItem.setVatTotal(item.getVatTotal());
                orderItem.setDiscountTotal(item.getDiscountTotal());
                // total amount
                orderItem.setTotalAmount(item.getTotalAmount());
                // product
                if (item.getProduct() != null) {
                    SecondaryOrderDto.SecondaryOrderItemDto.ProductDto productDto = new SecondaryOrderDto.SecondaryOrderItemDto.ProductDto();
                    productDto.setId(item.getProduct().getId());
                    productDto.setName(item.getProduct().getName());
                    productDto.setCode(item.getProduct().getCode());
                    orderItem.setProduct(productDto);
                }
                // Items keep the order of the source detail list, one output item per detail.
                items.add(orderItem);
            }
            o.setItems(items);
        }
        if (order.getCreatedBy() != null) {
            SecondaryOrderDto.UserDto userDto = new SecondaryOrderDto.UserDto();
            userDto.setId(order.getCreatedBy().getId());
            userDto.setName(order.getCreatedBy().getUserName());
            userDto.setCode(order.getCreatedBy().getUserCode());
            // The creator's role is reduced to its id. A creator without a role still gets a
            // UserDto, with a null role id.
            userDto.setUserRoleId(order.getCreatedBy().getUserRole() != null ? order.getCreatedBy().getUserRole().getId() : null);
            o.setOrderCreatedBy(userDto);
        }
        // The remaining fields are read straight from the order with no null checks of their own.
        o.setApproved(order.getIsApproved());
        o.setCreatedAt(order.getCreatedAt());
        o.setStatus(order.getStatus());
        o.setReturnList(order.getReturnList());
        o.setTotalReturnAmount(order.getTotalReturnAmount());
        return o;
    }

    /**
     * Re-reads every setting with the current dealer and retailer flags. Call it after any change
     * that affects the option keys.
     */
    public void refreshSettings() {
        Context context = getApplication().getApplicationContext();
        loadSettings(context);
    }

    /**
     * postValue may be called from any thread. The value reaches observers later on the main
     * thread, and when several posts arrive before that, only the last is delivered.
     */
    public void postCustomer(CustomerDTO customer) {
        customerLiveData.postValue(customer);
    }

    /**
     * The list is handed to LiveData as given, without copying it.
     */
    public void postOrderList(List<? extends OrderBaseDTO> orders) {
        orderListLiveData.postValue(orders);
    }

    public void postOrder(OrderBaseDTO order) {
        orderLiveData.postValue(order);
    }

    /**
     * Stored exactly as given, and null clears the selection.
     */
    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Every mode-dependent option key depends on this flag, so settings are reloaded at once to
     * keep them matching.
     */
    public void setDealer(boolean dealer) {
        // The flag is stored before the reload, so loadSettings sees the new value. Setting both
        // flags runs loadSettings twice, and the second read replaces the first.
        this.dealer = dealer;
        refreshSettings();
    }

    /** Like setDealer: the mode-dependent option keys depend on this flag too. */
    public void setRetailer(boolean retailer) {
        this.retailer = retailer;
        refreshSettings();
    }

    public LiveData<CustomerDTO> getCustomerLiveData() {
        return customerLiveData;
    }

    public LiveData<List<? extends OrderBaseDTO>> getOrderListLiveData() {
        return orderListLiveData;
    }

    public LiveData<OrderBaseDTO> getOrderLiveData() {
        return orderLiveData;
    }

    /**
     * May be null when nothing has been selected yet.
     */
    public Long getSelectedId() {
        return selectedId;
    }

    public boolean canResetApproval() {
        return canResetApproval;
    }

    public boolean canClosePrimaryOrder() {
        return canClosePrimaryOrder;
    }

    public boolean canCloseSecondaryOrder() {
        return canCloseSecondaryOrder;
    }

    public boolean canCreateDistributorDelivery() {
        return canCreateDistributorDelivery;
    }

    public boolean canCreateDistributorInvoice() {
        return canCreateDistributorInvoice;
    }

    public boolean canCreateCustomerDelivery() {
        return canCreateCustomerDelivery;
    }

    public boolean canCreateSecondaryInvoice() {
        return canCreateSecondaryInvoice;
    }

    public boolean canEditPrimaryOrder() {
        return canEditPrimaryOrder;
    }

    public boolean canApproveOrder() {
        return canApproveOrder;
    }

    public boolean canEditSecondaryNoDiscount() {
        return canEditSecondaryNoDiscount;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean canViewDistributorInvoice() {
        return canViewDistributorInvoice;
    }

    public boolean canViewCustomerInvoice() {
        return canViewCustomerInvoice;
    }
}
