/*
 * Holds the order screen's configuration: the dealer and retailer flags, boolean order options
 * read from SettingsPrefs, and the chosen customer, distributor, order item and campaign list.
 * Which OrderOption keys apply to discount and VAT depends on both flags, so setDealer and
 * setRetailer each re-read every option through loadSettings. Until one of them runs, every option
 * flag keeps its default of false. The class also converts OrderItem entities into OrderViewItem
 * rows.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.session.SettingsPrefs;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.ArrayList;
import java.util.List;

import entity.OrderItem;

import enums.OrderOption;

import model.OrderViewItem;

public class OrderConfigViewModel extends AndroidViewModel {

    /**
     * Updated with postValue, so setCampaigns may be called from any thread.
     */
    private MutableLiveData<List<CampaignDTO>> campaignList = new MutableLiveData<>();
    private boolean dealer;
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean discountInPercentage;
    private boolean fractionalQuantityDisabled;
    private boolean productFilterHierarchyView;
    private boolean retailer;
    private double discountRate;
    private double vatRate;
    private boolean allowOrder;
    private OrderItem orderItem;
    private CustomerDTO customer;
    private DistributorDTO distributor;

    public OrderConfigViewModel(Application application) {
        super(application);
    }

    // Each setting is chosen by whether the order comes from a retailer and whether it is for a dealer.
    private void loadSettings(Context context) {
        // With retailer true and dealer false, the keys read are
        // SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE and the two FOR_RETAILER_TO_DEALER VAT keys.
        // With both flags false, they are the same customer discount key and the two
        // FOR_SECONDARY_ORDER VAT keys.
        OrderOption discountInPercentageOrder;
        OrderOption vatOnDeclaredPriceOrder;
        OrderOption vatOnDiscountedPriceOrder;
        // For non-dealers the discount key is the customer key whether or not the order is from a
        // retailer, so only a dealer's key differs between the retailer and non-retailer cases.
        if (retailer) {
            if (dealer) {
                discountInPercentageOrder = OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                discountInPercentageOrder = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            if (dealer) {
                discountInPercentageOrder = OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                discountInPercentageOrder = OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        discountInPercentage = SettingsPrefs.getBooleanSetting(context, discountInPercentageOrder);
        if (retailer) {
            if (dealer) {
                vatOnDeclaredPriceOrder =  OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            } else {
                vatOnDeclaredPriceOrder = OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            }
        } else {
            if (dealer) {
                vatOnDeclaredPriceOrder = OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            } else {
                vatOnDeclaredPriceOrder = OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            }
        }
        vatOnDeclaredPrice = SettingsPrefs.getBooleanSetting(context, vatOnDeclaredPriceOrder);
        if (retailer) {
            if (dealer) {
                vatOnDiscountedPriceOrder = OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            } else {
                vatOnDiscountedPriceOrder = OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            }
        } else {
            if (dealer) {
                vatOnDiscountedPriceOrder = OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            } else {
                vatOnDiscountedPriceOrder = OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            }
        }
        vatOnDiscountedPrice = SettingsPrefs.getBooleanSetting(context, vatOnDiscountedPriceOrder);
        // These three options use fixed keys that do not depend on either flag, yet they are
        // re-read on every reload.
        subTotalWithDiscount = SettingsPrefs.getBooleanSetting(context, OrderOption.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        fractionalQuantityDisabled = SettingsPrefs.getBooleanSetting(context, OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        productFilterHierarchyView = SettingsPrefs.getBooleanSetting(context, OrderOption.PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    private void reloadSettings() {
        // Uses the application context, so settings can be read without holding a reference to any
        // screen.
        Context context = getApplication().getApplicationContext();
        loadSettings(context);
    }

    /**
     * Returns null for a null list, otherwise a new list of the same size and order. A null
     * element becomes a null entry, because toViewItem returns null for it.
     */
    public List<OrderViewItem> toViewItems(List<OrderItem> all) {
        List<OrderViewItem> result = null;
        if(all != null){
            result = new ArrayList<>();
            for(OrderItem item : all){
                result.add(toViewItem(item));
            }
        }
        return result;
    }

    public OrderViewItem toViewItem(OrderItem source){
        OrderViewItem target = null;
        if(source != null){
            // Only the product, quantity and price are carried over to the view item.
            target  = new OrderViewItem(source.getProduct(), source.getQuantity(), source.getPrice());
        }
        return target;
    }


    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public double getVatRate() {
        return vatRate;
    }

    public boolean isAllowOrder() {
        return allowOrder;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return vatOnDiscountedPrice;
    }

    public boolean isFractionalQuantityDisabled() {
        return fractionalQuantityDisabled;
    }

    public boolean isProductFilterHierarchyView() {
        return productFilterHierarchyView;
    }

    public boolean isDiscountInPercentage() {
        return discountInPercentage;
    }

    public void setCampaigns(List<CampaignDTO> all){
        campaignList.postValue(all);
    }

    /**
     * Reloads every option with the current retailer flag, so when both flags change, the reload
     * after the second setter is the one that reflects both. For example, setDealer(true) followed
     * by setRetailer(true) first reads the distributor and primary-order keys, then the dealer
     * keys.
     */
    public void setDealer(boolean dealer) {
        this.dealer = dealer;
        this.reloadSettings();
    }

    /** Like setDealer: the option keys depend on this flag too, so all settings are re-read. */
    public void setRetailer(boolean retailer) {
        this.retailer = retailer;
        this.reloadSettings();
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }
}
