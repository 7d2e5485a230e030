/*
 * Holds the state of one order-entry screen as an Android ViewModel. The constructor opens
 * repositories on the application database and keeps their query LiveData. It also loads credit
 * options and transport modes once and reads the currency code. The configuration flags come from
 * settings keys picked by the two order-kind booleans, plus module and permission checks. They are
 * only read when setPrimaryOrder or setDealerOrder calls refreshConfig, so until one of those runs
 * every flag keeps its default of false. loadOrderSummary points the single orderDetailsSource
 * mediator at a fresh repository query, filtered by the summary's payment and transport choices.
 */
package order.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributionCenterDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDistributionPointDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;
import com.dalveno.generic.dto.microservice.PrimaryOrderTypeMicroDto;

import repository.DistributionCenterRepository;
import repository.OrderTypeRepository;
import repository.PrimaryOrderTypeRepository;
import dao.ProductDao;
import repository.OrderItemRepository;
import repository.TaxRepository;
import repository.WarehouseRepository;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import enums.OrderOption;
import model.Permission;

import model.EngagementPrefs;
import model.StockItem;

import summary.OrderSummary;

import sync.CreditOptionSyncer;
import sync.TransportModeSyncer;

import util.StringUtils;

import entity.OrderItem;
import entity.OrderType;
import entity.PaymentMethod;
import entity.Product;
import entity.StockAvailability;
import entity.Tax;
import entity.Warehouse;

/**
 * Other screens read two kinds of state here: database-backed LiveData fixed at construction, and
 * per-order values pushed in through setters. Only the order-item stream is swapped after
 * construction, and only by loadOrderSummary.
 */
public class OrderViewModel extends AndroidViewModel {
    private boolean editMode;
    private EngagementPrefs cartSummary;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    /**
     * Observers subscribe to this one mediator, which stays the same object for the ViewModel's
     * lifetime; only the upstream query feeding it changes.
     */
    private MediatorLiveData<List<OrderItem>> orderDetailsSource;
    /**
     * Remembers which query is attached to the mediator, so that the next loadOrderSummary can
     * detach it before attaching the new one.
     */
    private LiveData<List<OrderItem>> orderItemsSource;
    /**
     * Filled from primaryOrderTypeRepository.getAll, the same repository that setPrimaryOrderTypes
     * writes to.
     */
    private LiveData<List<PaymentMethod>> paymentMethods;
    private LiveData<List<OrderType>> orderTypes;
    private LiveData<List<Warehouse>> warehouses;
    private LiveData<List<Product>> products;
    private LiveData<List<Tax>> taxes;
    /**
     * Filled from distributionCenterRepository.getAll, the same repository that
     * setDistributionCenters writes to.
     */
    private LiveData<List<StockAvailability>> stockAvailability;
    /**
     * These two plain lists are read once, by loadLists in the constructor, and nothing shown
     * reloads them.
     */
    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;
    private PrimaryOrderTypeRepository primaryOrderTypeRepository;
    private DistributionCenterRepository distributionCenterRepository;
    /**
     * The four stock lists and the campaign and distribution-point lists start with no value;
     * their setters fill them through postValue.
     */
    private MutableLiveData<List<StockItem>> secondaryStockList;
    private MutableLiveData<List<StockItem>> primaryStockList;
    private MutableLiveData<List<StockItem>> dealerStockList;
    private MutableLiveData<List<StockItem>> distributorStockList;
    private MutableLiveData<List<DistributorDistributionPointDTO>> distributionPoints;
    private MutableLiveData<List<CampaignDTO>> campaigns;
    private DistributorDistributionPointDTO selectedDistributionPoint;
    private MutableLiveData<OrderSummary> orderSummary;
    private OrderItemRepository orderRepository;
    /**
     * The discount, VAT rate and selected items below are only held for callers; no calculation
     * shown here reads them.
     */
    private Double discount;
    private Double vatRate;
    private String currencyCode;
    /**
     * Starts as an empty list so getOrderDetails returns non-null before any call to
     * setOrderDetails; after that it holds whatever the caller passed in, null included.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    private CreditOptionDTO selectedCreditOption;
    private boolean viewDistributorDistributionPoint;
    private boolean viewPrimaryOrderType;
    private boolean campaignEnabled;
    /**
     * Together with dealerOrder, picks which settings keys loadDiscountFlags reads, so changing
     * either one goes through a setter that reloads the flags.
     */
    private boolean primaryOrder;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean calculateSubTotalWithDiscount;
    private boolean calculateAdditionalDiscount;
    private boolean setDiscountPercentage;
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean viewStockDuringOrder;
    private boolean assignDistributionPoint;
    /**
     * This flag and the others from here to viewPaymentCashCredit are written only by
     * loadDiscountFlags.
     */
    private boolean addCreditOption;
    private boolean quantityFractionalBlocked;
    private boolean productFilterHierarchy;
    private boolean saveSecondaryBeforeSubmit;
    private boolean imageAddSecondary;
    private boolean tagTransportMode;
    private boolean viewPaymentCashCredit;
    private boolean dealerOrder;

    /**
     * Runs in three steps: create the mutable holders, load the two synced lists and the currency
     * code, then obtain each repository and keep its getAll stream.
     */
    public OrderViewModel(Application application) {
        super(application);
        orderSummary = new MutableLiveData<>();
        orderDetails = new ArrayList<>();
        primaryStockList = new MutableLiveData<>();
        dealerStockList = new MutableLiveData<>();
        distributorStockList = new MutableLiveData<>();
        secondaryStockList = new MutableLiveData<>();
        campaigns = new MutableLiveData<>();
        distributionPoints = new MutableLiveData<>();
        orderDetailsSource = new MediatorLiveData<>();
        // The currency code is read once here and is not refreshed later.
        currencyCode = StringUtils.getCurrencyCode(application.getApplicationContext());
        loadLists(application.getApplicationContext());
        // The cast requires the application to be a DalveNoApplication; any other Application
        // subclass throws ClassCastException.
        AppDatabase db = ((DalveNoApplication) getApplication()).getDatabase();
        // Each repository comes from getInstance with the same database, and each getAll result is
        // stored as it is returned.
        orderRepository = OrderItemRepository.getInstance(db);
        OrderTypeRepository orderTypeRepository = OrderTypeRepository.getInstance(db);
        orderTypes = orderTypeRepository.getAll();
        WarehouseRepository warehouseRepository = WarehouseRepository.getInstance(db);
        warehouses = warehouseRepository.getAll();
        ProductDao productRepository = ProductDao.getInstance(db);
        products = productRepository.getAll();
        TaxRepository taxRepository = TaxRepository.getInstance(db);
        taxes = taxRepository.getAll();
        primaryOrderTypeRepository = PrimaryOrderTypeRepository.getInstance(db);
        // Payment methods come from the primary-order-type repository, not from a repository of
        // their own.
        paymentMethods = primaryOrderTypeRepository.getAll();
        distributionCenterRepository = DistributionCenterRepository.getInstance(db);
        stockAvailability = distributionCenterRepository.getAll();
    }

    // Each setting key depends on whether this is a dealer order and whether it is a primary order
    private void loadDiscountFlags(Context context) {
        // The outer test is dealerOrder and the inner one primaryOrder, giving four keys. For
        // example, dealerOrder false and primaryOrder true reads
        // APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER, while both true reads
        // APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER.
        applyAdditionalDiscount = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER :
                        OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) :
                (this.primaryOrder ?
                        OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER :
                        OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER)
        );
        calculateAdditionalDiscount = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL :
                        OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) :
                (this.primaryOrder ?
                        OrderOption.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL :
                        OrderOption.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL)
        );
        // Only three keys here: a dealer order reads the dealer key whatever primaryOrder is, so
        // dealerOrder true with primaryOrder false still reads APPLY_ADJUSTMENT_ON_DEALER_ORDER.
        applyAdjustment = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER :
                (this.primaryOrder ?
                        OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER :
                        OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER)
        );
        // Two of the four branches read the same key: a non-primary order reads
        // SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE whether or not it is a dealer order.
        setDiscountPercentage = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE :
                        OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                (this.primaryOrder ?
                        OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE :
                        OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE)
        );
        vatOnDeclaredPrice = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE :
                        OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                (this.primaryOrder ?
                        OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE :
                        OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE)
        );
        vatOnDiscountedPrice = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE :
                        OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                (this.primaryOrder ?
                        OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE :
                        OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE)
        );
        // These three settings are global and do not depend on either order-kind boolean.
        calculateSubTotalWithDiscount = SettingsPrefs.getBooleanSetting(context, OrderOption.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        quantityFractionalBlocked = SettingsPrefs.getBooleanSetting(context, OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        addCreditOption = SettingsPrefs.getBooleanSetting(context, OrderOption.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        // The non-dealer secondary branch reads a CHECK_STOCK key, while the other three read
        // VIEW_..._STOCK keys.
        viewStockDuringOrder = SettingsPrefs.getBooleanSetting(context, this.dealerOrder ?
                (this.primaryOrder ?
                        OrderOption.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER :
                        OrderOption.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) :
                (this.primaryOrder ?
                        OrderOption.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER :
                        OrderOption.CHECK_STOCK_DURING_SECONDARY_ORDER)
        );
        // Depends only on primaryOrder; dealerOrder has no effect on this flag.
        viewPaymentCashCredit = SettingsPrefs.getBooleanSetting(context, this.primaryOrder ? OrderOption.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : OrderOption.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
        // Only reassigned for secondary orders. Switching to a primary order leaves the value from
        // the last secondary load in place instead of resetting it to false.
        if (!this.primaryOrder) {
            saveSecondaryBeforeSubmit = SettingsPrefs.getBooleanSetting(context, OrderOption.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        // The last four settings are global and are reread on every refresh with the same keys.
        tagTransportMode = SettingsPrefs.getBooleanSetting(context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        assignDistributionPoint = SettingsPrefs.getBooleanSetting(context, OrderOption.ASSIGN_DISTRIBUTION_POINT_DURING_PRIMARY_ORDER);
        productFilterHierarchy = SettingsPrefs.getBooleanSetting(context, OrderOption.PRODUCT_FILTER_HIERARCHY_VIEW);
        imageAddSecondary = SettingsPrefs.getBooleanSetting(context, OrderOption.IMAGE_ADD_FOR_SECONDARY_ORDER);
    }

    /**
     * Reads the campaign module state and two permissions. None of them depend on the order kind,
     * but they are still reread on every refreshConfig.
     */
    private void loadCampaignFlags(Context context) {
        campaignEnabled = ModuleUtils.isModuleEnabled(context, FeatureFlag.CAMPAIGN);
        viewPrimaryOrderType = PermissionUtils.hasPermission(context, Permission.VIEW_PRIMARY_ORDER_TYPE);
        viewDistributorDistributionPoint = PermissionUtils.hasPermission(context, Permission.VIEW_DISTRIBUTOR_DISTRIBUTION_POINT);
    }

    /**
     * Builds a new syncer for each list and keeps the getAll result; only the constructor calls
     * this, so the lists are loaded once per ViewModel.
     */
    private void loadLists(Context context) {
        CreditOptionSyncer creditOptionRepository = new CreditOptionSyncer(context);
        creditOptions = creditOptionRepository.getAll();
        TransportModeSyncer transportModeRepository = new TransportModeSyncer(context);
        transportModes = transportModeRepository.getAll();
    }

    /**
     * Always uses the application context, not an activity context. Reloads both flag groups from
     * the current primaryOrder and dealerOrder values.
     */
    private void refreshConfig() {
        loadDiscountFlags(getApplication().getApplicationContext());
        loadCampaignFlags(getApplication().getApplicationContext());
    }

    public DistributorDistributionPointDTO getSelectedDistributionPoint() {
        return selectedDistributionPoint;
    }

    public LiveData<List<StockItem>> getDealerStockList() {
        return dealerStockList;
    }

    public LiveData<List<StockItem>> getPrimaryStockList() {
        return primaryStockList;
    }

    public LiveData<List<StockItem>> getDistributorStockList() {
        return distributorStockList;
    }

    public LiveData<List<StockItem>> getSecondaryStockList() {
        return secondaryStockList;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isViewDistributorDistributionPoint() {
        return viewDistributorDistributionPoint;
    }

    public boolean isViewPrimaryOrderType() {
        return viewPrimaryOrderType;
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isApplyAdditionalDiscount() {
        return applyAdditionalDiscount;
    }

    public boolean isApplyAdjustment() {
        return applyAdjustment;
    }

    public boolean isAssignDistributionPoint() {
        return assignDistributionPoint;
    }

    public boolean isCalculateAdditionalDiscount() {
        return calculateAdditionalDiscount;
    }

    public boolean isCalculateSubTotalWithDiscount() {
        return calculateSubTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return vatOnDiscountedPrice;
    }

    public boolean isViewStockDuringOrder() {
        return viewStockDuringOrder;
    }

    public boolean isAddCreditOption() {
        return addCreditOption;
    }

    public boolean isImageAddSecondary() {
        return imageAddSecondary;
    }

    public boolean isQuantityFractionalBlocked() {
        return quantityFractionalBlocked;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }

    public boolean isSaveSecondaryBeforeSubmit() {
        return saveSecondaryBeforeSubmit;
    }

    public boolean isSetDiscountPercentage() {
        return setDiscountPercentage;
    }

    public boolean isTagTransportMode() {
        return tagTransportMode;
    }

    public boolean isViewPaymentCashCredit() {
        return viewPaymentCashCredit;
    }

    /**
     * The local ids stay null when orderSummary is null or the matching choice is missing. So a
     * null summary queries with all filters null, and the payment and transport arguments are
     * passed to the repository in the order credit, method, cash, transport.
     */
    public void loadOrderSummary(OrderSummary orderSummary) {
        Long paymentMethodId = null;
        Long paymentMethodCashId = null;
        Long paymentMethodCreditId = null;
        Long transportModeId = null;
        Boolean tagTransportMode = null;
        if (orderSummary != null) {
            paymentMethodId = orderSummary.getPaymentMethod() != null ? orderSummary.getPaymentMethod().getId() : null;
            paymentMethodCashId = orderSummary.getPaymentMethodCash() != null ? orderSummary.getPaymentMethodCash().getId() : null;
            paymentMethodCreditId = orderSummary.getPaymentMethodCredit() != null ? orderSummary.getPaymentMethodCredit().getId() : null;
            transportModeId = orderSummary.getTransportMode() != null ? orderSummary.getTransportMode().getId() : null;
            // The tag filter is only ever TRUE or null, never FALSE. A false or unset tag on the
            // summary therefore gives the same query as a null summary for that argument.
            tagTransportMode = StringUtils.isTrue(orderSummary.isTagTransportMode()) ? Boolean.TRUE : null;
        }
        // The old query must be detached before a new one is attached. Otherwise both would keep
        // forwarding into the mediator. Also, MediatorLiveData.addSource throws
        // IllegalArgumentException if the same LiveData is added again with a different observer,
        // and each orderDetailsSource::postValue reference is a new observer.
        if (orderItemsSource != null) orderDetailsSource.removeSource(orderItemsSource);
        // Primary and secondary orders are read through separate queries
        if (this.primaryOrder) {
            // Forwarding uses postValue, so each emission reaches observers on a later main-thread
            // pass rather than immediately.
            orderDetailsSource.addSource(orderItemsSource = orderRepository.getPrimaryOrderItems(
                    paymentMethodCreditId,
                    paymentMethodId,
                    paymentMethodCashId,
                    transportModeId,
                    Boolean.TRUE,
                    tagTransportMode
            ), orderDetailsSource::postValue);
        } else {
            orderDetailsSource.addSource(orderItemsSource = orderRepository.getSecondaryOrderItems(
                    paymentMethodCreditId,
                    paymentMethodId,
                    paymentMethodCashId,
                    transportModeId,
                    Boolean.FALSE,
                    tagTransportMode
            ), orderDetailsSource::postValue);
        }
    }

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    /**
     * The saved rows go into the repository whose getAll backs getStockAvailability; nothing here
     * posts to that stream directly.
     */
    public void setDistributionCenters(List<DistributionCenterDTO> distributionCenters) {
        distributionCenterRepository.saveAll(distributionCenters);
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    /**
     * The saved rows go into the repository whose getAll backs getPaymentMethods.
     */
    public void setPrimaryOrderTypes(List<PrimaryOrderTypeMicroDto> primaryOrderTypes) {
        primaryOrderTypeRepository.saveAll(primaryOrderTypes);
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    /**
     * postValue may be called from any thread. Observers receive the value later on the main
     * thread, and if several posts arrive before delivery, only the last one is delivered.
     */
    public void setCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns.postValue(campaigns);
    }

    public LiveData<List<StockAvailability>> getStockAvailability() {
        return stockAvailability;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public LiveData<List<DistributorDistributionPointDTO>> getDistributionPoints() {
        return distributionPoints;
    }

    public void setDistributionPoints(List<DistributorDistributionPointDTO> distributionPoints) {
        this.distributionPoints.postValue(distributionPoints);
    }

    public LiveData<OrderSummary> getOrderSummary() {
        return orderSummary;
    }

    /**
     * Unlike the list setters, this goes through setValue rather than postValue.
     */
    public void setOrderSummary(OrderSummary orderSummary) {
        // LiveData.setValue must run on the main thread and throws IllegalStateException
        // otherwise; active observers receive the value before this call returns.
        this.orderSummary.setValue(orderSummary);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCartSummary(EngagementPrefs cartSummary) {
        this.cartSummary = cartSummary;
    }

    public EngagementPrefs getCartSummary() {
        return cartSummary;
    }

    /**
     * Kept as a nullable Double, so callers must handle null before any arithmetic; the same holds
     * for vatRate.
     */
    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setVatRate(Double vatRate) {
        this.vatRate = vatRate;
    }

    public LiveData<List<OrderItem>> getOrderDetailsSource() {
        return orderDetailsSource;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are visible through getOrderDetails.
        this.orderDetails = orderDetails;
    }

    public Double getVatRate() {
        return vatRate;
    }

    public void setPrimaryOrder(boolean primaryOrder) {
        // The field is assigned before refreshConfig because loadDiscountFlags reads
        // this.primaryOrder. Setting dealerOrder and then primaryOrder reloads twice, and the
        // second load reflects both values.
        this.primaryOrder = primaryOrder;
        refreshConfig();
    }

    /** Like setPrimaryOrder: the dealer keys are read instead of the others, so flags reload. */
    public void setDealerOrder(boolean dealerOrder) {
        // Must come before refreshConfig for the same reason as in setPrimaryOrder: the flag
        // loaders read the field, not the parameter.
        this.dealerOrder = dealerOrder;
        refreshConfig();
    }

    public void setSelectedCreditOption(CreditOptionDTO selectedCreditOption) {
        this.selectedCreditOption = selectedCreditOption;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public void setSelectedDistributionPoint(DistributorDistributionPointDTO selectedDistributionPoint) {
        this.selectedDistributionPoint = selectedDistributionPoint;
    }

    public LiveData<List<PaymentMethod>> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Like the other stock setters, this posts rather than sets. A value read from the getter
     * straight after this call may still be the previous list.
     */
    public void setDealerStock(List<StockItem> dealerStockList) {
        this.dealerStockList.postValue(dealerStockList);
    }

    public LiveData<List<OrderType>> getOrderTypes() {
        return orderTypes;
    }

    public void setPrimaryStock(List<StockItem> primaryStockList) {
        this.primaryStockList.postValue(primaryStockList);
    }

    public LiveData<List<Warehouse>> getWarehouses() {
        return warehouses;
    }

    public void setDistributorStock(List<StockItem> distributorStockList) {
        this.distributorStockList.postValue(distributorStockList);
    }

    public LiveData<List<Product>> getProducts() {
        return products;
    }

    public void setSecondaryStock(List<StockItem> secondaryStockList) {
        this.secondaryStockList.postValue(secondaryStockList);
    }

    public LiveData<List<Tax>> getTaxes() {
        return taxes;
    }

    public CreditOptionDTO getSelectedCreditOption() {
        return selectedCreditOption;
    }
}
