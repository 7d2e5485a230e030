/*
 * Keeps the state of an order flow in an AndroidViewModel. The constructor opens repositories on
 * the application's database and exposes their LiveData lists, and setPrimaryOrder and
 * setDealerOrder choose which of the primary, secondary, dealer or retailer-to-dealer settings
 * keys feed the boolean order flags. Carts, campaigns, asset-count validity and priced order lines
 * are LiveData for the screens to observe, and loadPricing swaps the query behind pricedLines each
 * time it runs. setCustomer drives assetCountValid, which decides whether buildVisit and
 * buildEngagementCheckOut attach image and serial fields. Those fields use the ids set beforehand
 * through setVisitTypeId, setImageFieldId and setSerialFieldId, and the check-out coordinates must
 * also be set before the builders run.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;

import repository.AssetRepository;
import repository.CustomerAssetRepository;
import repository.EngagementRepository;
import repository.OrderTypeRepository;
import repository.RetailerRepository;
import repository.OrderItemRepository;
import dao.VisitTypeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import model.FeatureFlag;
import enums.OrderOption;
import constant.Organization;
import model.Permission;
import enums.VisitFor;

import model.CartItem;
import model.EngagementPrefs;

import checkout.CheckOutResult;

import sync.CreditOptionSyncer;
import sync.TransportModeSyncer;

import util.Preferences;
import util.SingleLiveEvent;
import util.StringUtils;

import entity.AssetData;
import entity.CustomerOrderAsset;
import entity.Engagement;
import entity.OrderItem;
import entity.OrderType;
import entity.Retailer;
import entity.VisitType;

import enums.AssetType;
import enums.VisitTypeCode;

public class OrderViewModel extends AndroidViewModel {
    /**
     * Application context rather than an activity context, so holding it for the view model's
     * lifetime does not pin a screen; getEngagementPrefs reads preferences through it.
     */
    private Context appContext;
    private boolean campaignEnabled;
    private boolean customerEngagementEnabled;
    private boolean visitTypeViewEnabled;
    private boolean offlineMode;
    /**
     * Starts false, so isCheckedOut reports true until setCheckedIn(true) is called.
     */
    private boolean checkedIn;
    private boolean primaryOrder;

    private String deviceId;

    /**
     * Computed once in the constructor and never refreshed; checkAssetCount requires it to be true
     * before any customer counts as having assets.
     */
    private boolean rtmOrgMatched;
    /**
     * Written only when flags load for a secondary order, so a later switch to a primary order
     * keeps the value from the last secondary load.
     */
    private boolean saveSecondaryBeforeSubmit;
    private boolean transportModeTagged;
    private boolean paymentCashCreditEnabled;
    private LiveData<List<Retailer>> retailers;
    private LiveData<List<Engagement>> engagements;
    private LiveData<List<OrderType>> orderTypes;
    private OrderItemRepository orderItemRepository;

    /**
     * Nullable and unset until the setters run; buildVisit and buildEngagementCheckOut copy these
     * values as they are, so null coordinates pass straight into the request objects.
     */
    private Double checkOutLatitude;
    private Double checkOutLongitude;
    private LiveData<List<VisitType>> visitTypes;
    private LiveData<CustomerOrderAsset> customerOrderAssets;
    private SingleLiveEvent<CheckOutResult> checkOutResult;

    /**
     * Both lists are loaded once, in the constructor, and are not reloaded anywhere in this class.
     */
    private List<TransportModeDTO> transportModes;
    private List<CreditOptionDTO> creditOptions;
    private CreditOptionDTO selectedCreditOption;

    /**
     * Starts as an empty list, so getOrderDetails returns null only after setOrderDetails(null).
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();

    /**
     * All order and feature flags stay false until this or setDealerOrder runs, because the constructor never calls
     * refreshFlags.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        refreshFlags();
    }

    /** Like setPrimaryOrder: the dealer keys are read instead of the others, so flags reload. */
    public void setDealerOrder(boolean dealerOrder) {
        this.dealerOrder = dealerOrder;
        refreshFlags();
    }

    public LiveData<List<OrderType>> getOrderTypes() {
        return orderTypes;
    }

    public LiveData<List<Retailer>> getRetailers() {
        return retailers;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * Each cart is written with postValue, so observers see a new list only after the main thread
     * runs the post, not on return from the setter.
     */
    private MutableLiveData<List<CartItem>> primaryCart = new MutableLiveData<>();
    private MutableLiveData<List<CartItem>> secondaryCart = new MutableLiveData<>();
    private MutableLiveData<List<CartItem>> dealerCart = new MutableLiveData<>();
    private MutableLiveData<List<CartItem>> retailerCart = new MutableLiveData<>();

    private boolean stockCheckEnabled;
    private boolean additionalDiscountEnabled;
    private boolean additionalDiscountOnTotal;
    private boolean adjustmentEnabled;
    private boolean dealerOrder;

    private boolean skipVisitSummary;
    private boolean serialMustMatchAsset;
    private boolean addReturnedItems;
    private boolean subTotalWithDiscount;
    private boolean vatOnDeclaredPriceEnabled;
    private boolean vatOnDiscountedPriceEnabled;
    private boolean creditOptionEnabled;
    private boolean orderQuantityIntegerOnly;
    private boolean showCustomerActions;
    private boolean productFilterHierarchy;
    private boolean discountInPercentage;

    private CustomerDTO customer;
    private DistributorDTO distributor;
    /**
     * Starts with no value; setCampaigns posts the list.
     */
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    /**
     * Set from outside before a visit or check-out is built; buildVisit and
     * createImageField/createSerialField copy these ids even when they are null.
     */
    private Long visitTypeId;
    private Long imageFieldId;
    private Long serialFieldId;

    /**
     * Mirrors whichever repository query pricingSource currently holds; loadPricing detaches the
     * old query and attaches a new one.
     */
    private MediatorLiveData<List<OrderItem>> pricedLines = new MediatorLiveData<>();
    private LiveData<List<OrderItem>> pricingSource;
    private LiveData<AssetData> imageAssets;
    private LiveData<AssetData> serialAssets;
    /**
     * Holds no value until checkAssetCount first posts, which happens through setCustomer.
     */
    private MutableLiveData<Boolean> assetCountValid = new MutableLiveData<>();

    public OrderViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
        deviceId = StringUtils.getDeviceId(application.getApplicationContext());
        // Credit options and transport modes load before the database is opened, because they come
        // from syncer objects built on the context.
        loadPreferredLists(application.getApplicationContext());

        // The cast requires the running Application to be a DalveNoApplication; any other type
        // throws ClassCastException here.
        AppDatabase database = ((DalveNoApplication) getApplication()).getDatabase();
        orderItemRepository = OrderItemRepository.getInstance(database);
        engagements = EngagementRepository.getInstance(database).getAll();
        visitTypes = VisitTypeDao.getInstance(database).getAll();
        retailers = RetailerRepository.getInstance(database).getAll();
        orderTypes = OrderTypeRepository.getInstance(database).getAll();
        // Only customer assets for the ORDER visit type code are observed; the image and serial
        // asset streams below are derived from this one.
        customerOrderAssets = CustomerAssetRepository.getInstance(database).getByVisitType(VisitTypeCode.ORDER.getValue());

        // Must follow the assignment of customerOrderAssets, because switchMap subscribes to that
        // field's current LiveData when it is called.
        initAssetLiveData(database);
        checkOutResult = new SingleLiveEvent<>();

        rtmOrgMatched = Organization.isOrgCodeMatched(application.getApplicationContext(), Organization.RTM);
    }

    /**
     * Builds the image field from imageFieldId; its value is the image's toString(), or null when
     * flags or its image is null. buildVisit calls this only when the image is non-null.
     */
    private VisitFieldDTO createImageField(EngagementPrefs flags) {
        VisitTypeFieldDTO type = new VisitTypeFieldDTO();
        type.setId(imageFieldId);
        type.setName(AssetType.ASSET_IMAGE.getValue());
        String value = (flags != null && flags.getImage() != null) ? flags.getImage().toString() : null;
        VisitFieldDTO field = new VisitFieldDTO();
        field.setField(type);
        field.setValue(value);

        return field;
    }

    /**
     * Builds the serial field under serialFieldId and stores the scanned serial unchanged.
     */
    private VisitFieldDTO createSerialField(String serial) {
        VisitTypeFieldDTO type = new VisitTypeFieldDTO();
        type.setId(serialFieldId);
        type.setName(AssetType.ASSET_SERIAL.getValue());
        VisitFieldDTO field = new VisitFieldDTO();
        field.setField(type);
        field.setValue(serial);

        return field;
    }

    private void loadOrderFlags(Context context) {
        // Each four-way choice nests primaryOrder inside dealerOrder; for example dealerOrder true
        // and primaryOrder false read APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER, while
        // both false read the secondary-order key.
        additionalDiscountEnabled = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) :
                        (primaryOrder ? OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));
        additionalDiscountOnTotal = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) :
                        (primaryOrder ? OrderOption.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : OrderOption.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL));
        // Adjustment has a single dealer key, so for dealer orders primaryOrder does not change
        // which setting is read.
        adjustmentEnabled = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        OrderOption.APPLY_ADJUSTMENT_ON_DEALER_ORDER :
                        (primaryOrder ? OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : OrderOption.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));
        // Both non-primary branches read SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE, so
        // retailer-to-dealer and secondary orders share one percentage setting.
        discountInPercentage = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                        (primaryOrder ? OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE));
        vatOnDeclaredPriceEnabled = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                        (primaryOrder ? OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE));
        vatOnDiscountedPriceEnabled = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                        (primaryOrder ? OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE));
        // These two settings do not depend on order kind, and they reload identically on every
        // refresh.
        subTotalWithDiscount = SettingsPrefs.getBooleanSetting(context, OrderOption.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        orderQuantityIntegerOnly = SettingsPrefs.getBooleanSetting(context, OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);

        creditOptionEnabled = SettingsPrefs.getBooleanSetting(context, OrderOption.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        stockCheckEnabled = SettingsPrefs.getBooleanSetting(
                context,
                dealerOrder ?
                        (primaryOrder ? OrderOption.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : OrderOption.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) :
                        (primaryOrder ? OrderOption.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : OrderOption.CHECK_STOCK_DURING_SECONDARY_ORDER));
        // Only primaryOrder selects this key; dealerOrder has no effect on the payment option.
        paymentCashCreditEnabled = SettingsPrefs.getBooleanSetting(context, primaryOrder ? OrderOption.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : OrderOption.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
        // When primaryOrder is true the field is left untouched rather than reset to false.
        if (!primaryOrder) {
            saveSecondaryBeforeSubmit = SettingsPrefs.getBooleanSetting(context, OrderOption.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        // From here on, every setting is read from a fixed key whatever the order kind.
        transportModeTagged = SettingsPrefs.getBooleanSetting(context, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        productFilterHierarchy = SettingsPrefs.getBooleanSetting(context, OrderOption.PRODUCT_FILTER_HIERARCHY_VIEW);
        showCustomerActions = SettingsPrefs.getBooleanSetting(context, OrderOption.SHOW_ACTIONS_OF_CUSTOMER_AFTER_CHECK_IN);
        skipVisitSummary = SettingsPrefs.getBooleanSetting(context, OrderOption.SKIP_VISIT_SUMMARY_AND_AUTO_SUBMIT_VISIT_IF_ORDER_PLACED_DURING_VISIT);
        serialMustMatchAsset = SettingsPrefs.getBooleanSetting(context, OrderOption.SCANNED_SERIAL_MUST_MATCH_WITH_RETAILER_ASSET_DURING_ORDER);
        addReturnedItems = SettingsPrefs.getBooleanSetting(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER);
    }

    private void loadFeatureFlags(Context context) {
        // Campaigns depend on an enabled module, while visit-type viewing and engagement creation
        // depend on user permissions.
        campaignEnabled = ModuleUtils.isModuleEnabled(context, FeatureFlag.CAMPAIGN);
        visitTypeViewEnabled = PermissionUtils.hasPermission(context, Permission.VIEW_VISIT_TYPE);
        customerEngagementEnabled = PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);
    }

    private void loadPreferredLists(Context context) {
        // Each syncer is created only to read its stored list once.
        CreditOptionSyncer repository = new CreditOptionSyncer(context);
        creditOptions = repository.getAll();

        TransportModeSyncer transportModeRepository = new TransportModeSyncer(context);
        transportModes = transportModeRepository.getAll();
    }

    private void initAssetLiveData(AppDatabase database) {
        AssetRepository assetRepository = AssetRepository.getInstance(database);
        imageAssets = assetLiveData(assetRepository, AssetType.ASSET_IMAGE.getValue());
        serialAssets = assetLiveData(assetRepository, AssetType.ASSET_SERIAL.getValue());
    }

    private LiveData<AssetData> assetLiveData(AssetRepository repository, String type) {
        // switchMap re-runs fetchAssets for every new CustomerOrderAsset emitted, and drops the
        // previous asset query, so observers follow the current order asset only.
        return Transformations.switchMap(
                customerOrderAssets,
                assets -> fetchAssets(repository, type, assets));
    }

    private static LiveData fetchAssets(AssetRepository repository, String type, CustomerOrderAsset assets) {
        // A null CustomerOrderAsset maps to a LiveData holding null, so observers receive null
        // instead of keeping the assets of a previous customer.
        return assets == null ?
                new MutableLiveData<>(null) :
                repository.getAssets(type, assets.getId());
    }

    private void refreshFlags() {
        // Both loaders read from the application context, and each run recomputes every flag from
        // the current primaryOrder and dealerOrder.
        loadOrderFlags(getApplication().getApplicationContext());
        loadFeatureFlags(getApplication().getApplicationContext());
    }

    public LiveData<List<VisitType>> getVisitTypes() {
        return visitTypes;
    }

    public void setSelectedCreditOption(CreditOptionDTO creditOption) {
        this.selectedCreditOption = creditOption;
    }

    public void setSecondaryCart(List<CartItem> items) {
        // postValue lets this be called from a background thread; the new list reaches observers
        // later on the main thread.
        secondaryCart.postValue(items);
    }

    public void setDealerCart(List<CartItem> items) {
        dealerCart.postValue(items);
    }

    public CreditOptionDTO getSelectedCreditOption() {
        return selectedCreditOption;
    }

    public void setPrimaryCart(List<CartItem> items) {
        primaryCart.postValue(items);
    }

    public LiveData<List<CartItem>> getSecondaryCart() {
        return secondaryCart;
    }

    public void setRetailerCart(List<CartItem> items) {
        retailerCart.postValue(items);
    }

    public void checkAssetCount(CustomerDTO customer) {
        // Valid only when all three hold, for example an asset count of 2 in the matched
        // organization gives true, while a count of 0 or null, a null customer, or another
        // organization gives false.
        assetCountValid.postValue(customer != null &&
                customer.getAssetCount() != null && customer.getAssetCount() > 0 &&
                rtmOrgMatched);
    }

    public LiveData<List<CartItem>> getDealerCart() {
        return dealerCart;
    }

    public boolean isCheckedOut() {
        // Derived purely from checkedIn; no separate check-out state is stored.
        return !checkedIn;
    }

    public LiveData<List<CartItem>> getPrimaryCart() {
        return primaryCart;
    }

    public LiveData<List<CartItem>> getRetailerCart() {
        return retailerCart;
    }

    public List<String> getEngagementPrefs() {
        // Returns null when the preference is absent; otherwise a fixed-size list from split.
        // String.split drops trailing empty strings, so "a,b,," gives two entries, not four.
        String prefs = Preferences.getString(appContext, "PREF_ENGAGEMENT", null);
        return prefs != null ? Arrays.asList(prefs.split(",")) : null;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isCustomerEngagementEnabled() {
        return customerEngagementEnabled;
    }

    public boolean isVisitTypeViewEnabled() {
        return visitTypeViewEnabled;
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isRtmOrg() {
        return rtmOrgMatched;
    }

    public boolean isReturnedItemsAdded() {
        return addReturnedItems;
    }

    public boolean isSerialMatchRequired() {
        return serialMustMatchAsset;
    }

    public boolean isSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPriceEnabled() {
        return vatOnDeclaredPriceEnabled;
    }

    public boolean isVatOnDiscountedPriceEnabled() {
        return vatOnDiscountedPriceEnabled;
    }

    public boolean isStockCheckEnabled() {
        return stockCheckEnabled;
    }

    public boolean isCreditOptionEnabled() {
        return creditOptionEnabled;
    }

    public boolean isVisitSummarySkipped() {
        return skipVisitSummary;
    }

    public boolean isOrderQuantityIntegerOnly() {
        return orderQuantityIntegerOnly;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }

    public boolean isSaveSecondaryBeforeSubmit() {
        return saveSecondaryBeforeSubmit;
    }

    public boolean isDiscountInPercentage() {
        return discountInPercentage;
    }

    public boolean isTransportModeTagged() {
        return transportModeTagged;
    }

    public boolean isPaymentCashCreditEnabled() {
        return paymentCashCreditEnabled;
    }

    public LiveData<AssetData> getImageAssets() {
        return imageAssets;
    }

    public LiveData<Boolean> getAssetCountValid() {
        return assetCountValid;
    }

    public LiveData<AssetData> getSerialAssets() {
        return serialAssets;
    }

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    public void loadPricing(CheckOutResult result) {
        Long contractId = null, customerId = null, productId = null;
        Long retailerId = null;
        Boolean estimatedCustomer = null;
        if (result != null) {
            // Each id stays null when result or the matching part of it is null, so a null result
            // queries with every id null.
            contractId = (result.getContract() != null) ? result.getContract().getId() : null;
            customerId = (result.getCustomer() != null) ? result.getCustomer().getId() : null;
            productId = (result.getProduct() != null) ? result.getProduct().getId() : null;
            retailerId = (result.getRetailer() != null) ? result.getRetailer().getId() : null;
            // Never false: a false or missing flag is passed as null.
            estimatedCustomer = StringUtils.isTrue(result.isEstimatedCustomer()) ? true : null;
        }
        // Detaching the old query first keeps a stale query from posting into pricedLines after a
        // new one is attached.
        if (pricingSource != null) pricedLines.removeSource(pricingSource);
        if (primaryOrder) {
            // Primary orders pass Boolean.TRUE as the fifth argument; the new query is kept in
            // pricingSource so the next call can detach it.
            pricedLines.addSource(
                    pricingSource = orderItemRepository.getPrimaryOrderItems(productId, contractId, customerId, retailerId, Boolean.TRUE, estimatedCustomer),
                    pricedLines::postValue);
        } else {
            // Secondary orders use their own query and pass Boolean.FALSE in the same position.
            pricedLines.addSource(
                    pricingSource = orderItemRepository.getSecondaryOrderItems(productId, contractId, customerId, retailerId, Boolean.FALSE, estimatedCustomer),
                    pricedLines::postValue);
        }
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setImageFieldId(Long imageFieldId) {
        this.imageFieldId = imageFieldId;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setSerialFieldId(Long serialFieldId) {
        this.serialFieldId = serialFieldId;
    }

    public VisitDTO buildVisit(EngagementPrefs engagementPrefs, String serial) {
        VisitDTO visit = new VisitDTO();
        // Every visit built here is marked as a visit for a customer.
        visit.setVisitFor(VisitFor.VISIT_FOR_CUSTOMER.getName());

        // Only id, name and code are copied into a new CustomerDTO; with no customer set, the
        // visit carries no customer.
        if (customer != null) {
            CustomerDTO customerDTO = new CustomerDTO();
            customerDTO.setId(customer.getId());
            customerDTO.setCustomerName(customer.getCustomerName());
            customerDTO.setCustomerCode(customer.getCustomerCode());
            visit.setCustomer(customerDTO);
        }

        // the stored engagement holds the check-in longitude at index 3 and latitude at index 4
        List<String> prefs = getEngagementPrefs();
        // Requires PREF_ENGAGEMENT to hold at least five comma-separated entries with numbers at
        // index 3 and 4: a missing preference makes prefs null, fewer entries throw
        // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException. For
        // "a,b,c,90.4,23.8" the check-in longitude is 90.4 and the latitude is 23.8.
        Double checkInLongitude = Double.valueOf(prefs.get(3));
        Double checkInLatitude = Double.valueOf(prefs.get(4));
        LocationDTO checkInLocation = new LocationDTO();
        checkInLocation.setLatitude(checkInLatitude);
        checkInLocation.setLongitude(checkInLongitude);
        visit.setCheckInLocation(checkInLocation);

        // Check-out coordinates come from the setters, not from the stored preference.
        LocationDTO checkOutLocation = new LocationDTO();
        checkOutLocation.setLatitude(getCheckOutLatitude());
        checkOutLocation.setLongitude(getCheckOutLongitude());
        visit.setCheckOutLocation(checkOutLocation);

        // The visit type name is always the ORDER code; only the id comes from setVisitTypeId.
        VisitTypeDTO visitType = new VisitTypeDTO();
        visitType.setId(visitTypeId);
        visitType.setName(VisitTypeCode.ORDER.getValue());
        visit.setVisitType(visitType);

        // assetCountValid is posted asynchronously by setCustomer, so a call right after
        // setCustomer can still read the previous value. When it is not true, no field list is set
        // at all, rather than an empty one.
        if (StringUtils.isTrue(assetCountValid.getValue())) {
            List<VisitFieldDTO> fields = new ArrayList<>();
            if (engagementPrefs != null && engagementPrefs.getImage() != null) {
                fields.add(createImageField(engagementPrefs));
            }
            // An image and a serial are independent: either, both or neither may be added, giving
            // zero to two fields.
            if (StringUtils.isNotEmpty(serial)) {
                fields.add(createSerialField(serial));
            }
            visit.setFieldList(fields);
        }
        return visit;
    }

    public void setCampaigns(List<CampaignDTO> campaignDTOS) {
        campaigns.postValue(campaignDTOS);
    }

    public EngagementCheckOutRequestDto buildEngagementCheckOut(Long id,
                                                                EngagementPrefs engagementPrefs,
                                                                String serial) {
        EngagementCheckOutRequestDto dto = new EngagementCheckOutRequestDto();
        // A new random GUID is generated on every call, so two check-outs built for one engagement
        // carry different GUIDs.
        dto.setGuid(UUID.randomUUID().toString());
        dto.setEngagementId(id);
        dto.setLatitude(getCheckOutLatitude());
        dto.setLongitude(getCheckOutLongitude());
        // The same asset gate as buildVisit decides whether the visit type id and its fields are
        // sent.
        if (StringUtils.isTrue(assetCountValid.getValue())) {
            dto.setVisitTypeId(visitTypeId);
            List<EngagementCheckOutRequestDto.VisitTypeFieldDto> list = new ArrayList<>();
            // Unlike buildVisit, each field here is also skipped when its field id is null, so the
            // list may be empty even when an image or serial is present.
            if (engagementPrefs != null && engagementPrefs.getImage() != null && imageFieldId != null) {
                EngagementCheckOutRequestDto.VisitTypeFieldDto field = new EngagementCheckOutRequestDto.VisitTypeFieldDto();
                field.setFieldInfoId(imageFieldId);
                field.setFieldValue(engagementPrefs.getImage().toString());
                list.add(field);
            }

            if (StringUtils.isNotEmpty(serial) && serialFieldId != null) {
                EngagementCheckOutRequestDto.VisitTypeFieldDto field = new EngagementCheckOutRequestDto.VisitTypeFieldDto();
                field.setFieldInfoId(serialFieldId);
                field.setFieldValue(serial);
                list.add(field);
            }
            dto.setVisitTypeFields(list);
        }
        return dto;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
        // Setting the customer re-evaluates asset validity immediately; a null customer posts
        // false.
        checkAssetCount(customer);
    }

    public LiveData<CheckOutResult> getCheckOutResult() {
        return checkOutResult;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setCheckOutResult(CheckOutResult result) {
        // setValue requires the main thread, unlike the cart setters, which use postValue.
        checkOutResult.setValue(result);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public LiveData<List<OrderItem>> getPricedLines() {
        return pricedLines;
    }

    public void setCheckOutLatitude(Double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public Double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setCheckOutLongitude(Double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public LiveData<CustomerOrderAsset> getCustomerOrderAssets() {
        return customerOrderAssets;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        // Replaces the list reference; the list passed in is stored and later returned by
        // getOrderDetails without copying.
        this.orderDetails = orderDetails;
    }

    public LiveData<List<Engagement>> getEngagements() {
        return engagements;
    }
}
