/*
 * Holds the figures and the per-permission visibility for a dashboard screen in an
 * application-scoped view model. Twelve LiveData holders carry visit summaries, new customer and
 * distributor counts, a daily count and several order and payment sets. Callers push values in
 * through the set methods, which use postValue, and observers read them through get methods typed
 * as read-only LiveData. A block of boolean flags is filled once from PermissionUtils while the
 * model is being built and is then exposed through plain getters. A DashboardFilter is stored
 * alongside as ordinary state that nothing observes.
 */
package dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.PermissionUtils;

import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.DailyCountDTO;
import com.dalveno.generic.dto.DailyOrderPaymentInfoDTO;

import model.Permission;

import filter.DashboardFilter;

/**
 * Extends AndroidViewModel rather than ViewModel so that the constructor and the permission checks
 * can reach the Application.
 */
public class DashboardViewModel extends AndroidViewModel {

    /**
     * Holds nothing until the first set call, so observers attached before then are not called and
     * getValue returns null.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> customerVisitSummary;

    private final MutableLiveData<Integer> newCustomerCount;

    /**
     * Uses the same DTO type as the customer visit summary but is a separate holder, so the two
     * cards update independently.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> distributorVisitSummary;

    private final MutableLiveData<Integer> newDistributorCount;

    /**
     * Feeds the daily count card; it is written only by setDailyCount and read only through
     * getDailyCount.
     */
    private final MutableLiveData<DailyCountDTO> dailyCount;

    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorOrderPaymentInfo;

    /**
     * Each compare holder pairs with the plain holder of the same kind, so a chart and its
     * comparison arrive as separate posts and may land at different times.
     */
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorOrderPaymentCompareInfo;

    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerOrderPaymentInfo;

    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerOrderPaymentCompare;

    /**
     * The three daily holders below are distinct from the order and payment holders above, even
     * though they share DailyOrderPaymentInfoDTO.
     */
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorDailyOrderPayment;

    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorDailyOrderPaymentCompare;

    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerDailyOrderPayment;

    /**
     * Plain field, not LiveData: it is null until setDashboardFilter runs, and replacing it
     * notifies no one, so readers must fetch it again through the getter.
     */
    private DashboardFilter dashboardFilter;


    /**
     * All visibility flags start at the Java default of false and are assigned only in
     * loadVisibilityFlags, so they stay fixed for the life of this model.
     */
    private boolean marketPrimaryTargetVisible;
    private boolean marketSecondaryTargetVisible;
    private boolean marketDealerTargetVisible;


    /**
     * Same primary, secondary and dealer split as the three flags above, checked against the
     * product-group permissions.
     */
    private boolean marketGroupPrimaryTargetVisible;
    private boolean marketGroupSecondaryTargetVisible;
    private boolean marketGroupDealerTargetVisible;


    /**
     * Same three-way split, checked against the product-wise permissions.
     */
    private boolean marketProductPrimaryTargetVisible;
    private boolean marketProductSecondaryTargetVisible;
    private boolean marketProductDealerTargetVisible;


    /**
     * Flags for the visit, count, location and order cards, each backed by one DASHBOARD or VIEW
     * permission.
     */
    private boolean customerVisitSummaryVisible;
    private boolean newCustomerCountVisible;
    private boolean distributorVisitSummaryVisible;
    private boolean newDistributorCountVisible;
    private boolean attendedCountVisible;
    private boolean locationVisible;

    private boolean distributorOrderInvoicePaymentVisible;
    private boolean distributorOrderPaymentCompareVisible;
    private boolean customerDailyOrderChartVisible;
    private boolean customerOrderPaymentCompareVisible;




    /**
     * Target achievement flags carry an is prefix, and their getters use the same name as the
     * field.
     */
    private boolean isProductBrandTargetAchievementVisible;
    private boolean isMarketProductWiseTargetVisible;
    private boolean isMarketTargetVisible;
    private boolean isProductTypeTargetAchievementVisible;

    private boolean isProductLineTargetAchievementVisible;
    private boolean isProductGroupTargetAchievementVisible;


    /**
     * Misc sales and user target flags, filled in the last group of checks.
     */
    private boolean isMiscSalesTargetVisible;
    private boolean isUserTargetVisible;
    private boolean isUserProductTargetVisible;

    private boolean isUserMiscTargetVisible;




    /**
     * Every holder is created before the flags are loaded, so a getter called right after
     * construction never returns null.
     */
    public DashboardViewModel(Application application) {
        super(application);
        this.customerVisitSummary = new MutableLiveData<>();
        this.newCustomerCount = new MutableLiveData<>();
        this.distributorVisitSummary = new MutableLiveData<>();
        this.newDistributorCount = new MutableLiveData<>();
        this.dailyCount = new MutableLiveData<>();
        this.distributorOrderPaymentInfo = new MutableLiveData<>();
        this.distributorOrderPaymentCompareInfo = new MutableLiveData<>();
        this.customerOrderPaymentInfo = new MutableLiveData<>();
        this.customerOrderPaymentCompare = new MutableLiveData<>();
        this.distributorDailyOrderPayment = new MutableLiveData<>();
        this.distributorDailyOrderPaymentCompare = new MutableLiveData<>();
        this.customerDailyOrderPayment = new MutableLiveData<>();
        // The application context outlives any activity, so the permission lookups hold no screen.
        Context context = application.getApplicationContext();
        // Runs on whatever thread builds the model; a permission that changes later is not seen
        // until a new model is created.
        loadVisibilityFlags(context);
    }

    /**
     * Each flag is one PermissionUtils.hasPermission lookup with its matching Permission constant;
     * no flag depends on another, so the order of the lines does not matter.
     */
    private void loadVisibilityFlags(Context context) {
        marketPrimaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketSecondaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketDealerTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_WISE_DEALER_TARGET_ACHIEVEMENT);

        marketGroupPrimaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketGroupSecondaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketGroupDealerTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_DEALER_TARGET_ACHIEVEMENT);

        marketProductPrimaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketProductSecondaryTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketProductDealerTargetVisible = PermissionUtils.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_DEALER_TARGET_ACHIEVEMENT);


        // From here the context is fetched again through getApplication(); it is the same
        // application context that was passed in, so these checks behave like the ones above.
        customerVisitSummaryVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_CUSTOMER_VISIT_SUMMARY);
        newCustomerCountVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_NEW_CUSTOMER_COUNT);
        distributorVisitSummaryVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_DISTRIBUTOR_VISIT_SUMMARY);
        newDistributorCountVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_NEW_DISTRIBUTOR_COUNT);
        attendedCountVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_ATTENDED_COUNT);
        // Location visibility uses the general VIEW_LOCATION permission, not a DASHBOARD-prefixed
        // one.
        locationVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.VIEW_LOCATION);
        distributorOrderInvoicePaymentVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT);
        distributorOrderPaymentCompareVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT_COMPARE);
        customerDailyOrderChartVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_CUSTOMER_DAILY_ORDER_CHART);
        customerOrderPaymentCompareVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.DASHBOARD_CUSTOMER_ORDER_INVOICE_PAYMENT_COMPARE);


        // Market and user targets
        isMarketTargetVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(),Permission.VIEW_TARGET_FOR_MARKET);
        // Product-wise market target visibility is a separate permission from the market target
        // check just above, so either card can show without the other.
        isMarketProductWiseTargetVisible  = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.VIEW_PRODUCT_WISE_TARGET_FOR_MARKET);
        isMiscSalesTargetVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.VIEW_MISC_SALES_TARGET);

        isUserTargetVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.VIEW_USER_TARGET_AND_ACHIEVEMENT);
        isUserProductTargetVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.VIEW_USER_PRODUCT_TARGET_AND_ACHIEVEMENT);
        isUserMiscTargetVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT);

        // Target achievement by product line, group, type and brand
        isProductLineTargetAchievementVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_LINE);
        // Each of the four product breakdowns (line, group, type, brand) has its own permission
        // and flag.
        isProductGroupTargetAchievementVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_GROUP);
        isProductTypeTargetAchievementVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_TYPE);
        isProductBrandTargetAchievementVisible = PermissionUtils.hasPermission(this.getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_BRAND);


    }


    /**
     * Each getter in this block returns a flag fixed at construction, so it is cheap to call on
     * every bind.
     */
    public boolean customerVisitSummaryVisible() {
        return customerVisitSummaryVisible;
    }

    public boolean newCustomerCountVisible() {
        return newCustomerCountVisible;
    }

    public boolean distributorVisitSummaryVisible() {
        return distributorVisitSummaryVisible;
    }

    public boolean newDistributorCountVisible() {
        return newDistributorCountVisible;
    }

    public boolean attendedCountVisible() {
        return attendedCountVisible;
    }

    public boolean locationVisible() {
        return locationVisible;
    }

    public boolean distributorOrderInvoicePaymentVisible() {
        return distributorOrderInvoicePaymentVisible;
    }

    public boolean distributorOrderPaymentCompareVisible() {
        return distributorOrderPaymentCompareVisible;
    }

    public boolean customerDailyOrderChartVisible() {
        return customerDailyOrderChartVisible;
    }

    public boolean customerOrderPaymentCompareVisible() {
        return customerOrderPaymentCompareVisible;
    }

    //Market Wise Target

    public boolean marketPrimaryTargetVisible() {
        // The market-wise getters below follow the field names directly and have no is prefix.
        return marketPrimaryTargetVisible;
    }

    public boolean marketSecondaryTargetVisible() {
        return marketSecondaryTargetVisible;
    }

    public boolean marketDealerTargetVisible() {
        return marketDealerTargetVisible;
    }

    //Market Product Group Wise

    public boolean marketGroupPrimaryTargetVisible() {
        return marketGroupPrimaryTargetVisible;
    }

    public boolean marketGroupSecondaryTargetVisible() {
        return marketGroupSecondaryTargetVisible;
    }

    public boolean marketGroupDealerTargetVisible() {
        return marketGroupDealerTargetVisible;
    }

    //Market Product Wise

    public boolean marketProductPrimaryTargetVisible() {
        return marketProductPrimaryTargetVisible;
    }

    public boolean marketProductSecondaryTargetVisible() {
        return marketProductSecondaryTargetVisible;
    }

    public boolean marketProductDealerTargetVisible() {
        return marketProductDealerTargetVisible;
    }


    // Target Achievement

    public boolean isProductBrandTargetAchievementVisible() {
        // The brand getter comes first here, while its flag is filled last in loadVisibilityFlags;
        // the order has no effect.
        return isProductBrandTargetAchievementVisible;
    }
    public boolean isMarketProductWiseTargetVisible() {
        return isMarketProductWiseTargetVisible;
    }
    public boolean isMarketTargetVisible() {
        return isMarketTargetVisible;
    }
    public boolean isProductLineTargetAchievementVisible() {
        return isProductLineTargetAchievementVisible;
    }
    public boolean isProductGroupTargetAchievementVisible() {
        return isProductGroupTargetAchievementVisible;
    }
    public boolean isProductTypeTargetAchievementVisible() {
        return isProductTypeTargetAchievementVisible;
    }


    // Misc sales and user targets


    public boolean isMiscSalesTargetVisible() {
        // Reads the flag filled from VIEW_MISC_SALES_TARGET.
        return isMiscSalesTargetVisible;
    }
    public boolean isUserTargetVisible() {
        return isUserTargetVisible;
    }
    public boolean isUserProductTargetVisible() {
        return isUserProductTargetVisible;
    }


    public boolean isUserMiscTargetVisible() {
        // Reads the flag filled from VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT, the last of the user
        // target flags.
        return isUserMiscTargetVisible;
    }





    /**
     * postValue may be called from a background thread and hands the value to the main thread; if
     * two posts arrive before it runs, observers see only the later one.
     */
    public void setDailyCount(DailyCountDTO dailyCountDTO) {
        dailyCount.postValue(dailyCountDTO);
    }

    /**
     * Feeds the holder that getCustomerDailyOrderPayment exposes; null is posted like any other
     * value, and observers get it.
     */
    public void setCustomerDailyOrderPayment(DailyOrderPaymentInfoDTO orderPaymentInfoDTO) {
        customerDailyOrderPayment.postValue(orderPaymentInfoDTO);
    }

    public void setDistributorDailyOrderPaymentCompare(DailyOrderPaymentInfoDTO orderPaymentInfoDTO) {
        distributorDailyOrderPaymentCompare.postValue(orderPaymentInfoDTO);
    }

    public void setDistributorDailyOrderPayment(DailyOrderPaymentInfoDTO orderPaymentInfoDTO) {
        distributorDailyOrderPayment.postValue(orderPaymentInfoDTO);
    }

    /**
     * Writes the customer holder only; distributor visit summaries go through
     * setDistributorVisitSummary even though the DTO type is the same.
     */
    public void setCustomerVisitSummary(CustomerVisitSummaryDTO customerVisitSummaryDTO) {
        customerVisitSummary.postValue(customerVisitSummaryDTO);
    }

    public void setCustomerOrderPaymentCompare(DailyOrderPaymentInfoDTO orderPaymentInfoDTO) {
        customerOrderPaymentCompare.postValue(orderPaymentInfoDTO);
    }

    /**
     * The set name drops the Info suffix of the field it writes; getCustomerOrderPayment reads the
     * same holder.
     */
    public void setCustomerOrderPayment(DailyOrderPaymentInfoDTO dailyOrderPaymentInfoDTO) {
        customerOrderPaymentInfo.postValue(dailyOrderPaymentInfoDTO);
    }

    /**
     * Returns the mutable holder typed as LiveData, so observers have no set method to call
     * through this reference.
     */
    public LiveData<DailyCountDTO> getDailyCount() {
        return dailyCount;
    }

    /**
     * Writes distributorOrderPaymentCompareInfo, which is separate from
     * distributorDailyOrderPaymentCompare written by setDistributorDailyOrderPaymentCompare.
     */
    public void setDistributorOrderPaymentCompare(DailyOrderPaymentInfoDTO orderPaymentInfoDTO) {
        distributorOrderPaymentCompareInfo.postValue(orderPaymentInfoDTO);
    }

    public void setDistributorOrderPayment(DailyOrderPaymentInfoDTO distributorOrderPaymentInfoDTO) {
        distributorOrderPaymentInfo.postValue(distributorOrderPaymentInfoDTO);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getCustomerDailyOrderPayment() {
        return customerDailyOrderPayment;
    }

    /**
     * The parameter is named for customers but the value goes into the distributor holder.
     */
    public void setDistributorVisitSummary(CustomerVisitSummaryDTO customerVisitSummaryDTO) {
        distributorVisitSummary.postValue(customerVisitSummaryDTO);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorDailyOrderPaymentCompare() {
        return distributorDailyOrderPaymentCompare;
    }

    /**
     * Stored as given, including null; no LiveData is updated, so views that depend on the filter
     * have to re-read it.
     */
    public void setDashboardFilter(DashboardFilter dashboardFilter) {
        this.dashboardFilter = dashboardFilter;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorDailyOrderPayment() {
        return distributorDailyOrderPayment;
    }

    /**
     * Takes a boxed Integer, so null can be posted and observers must handle it.
     */
    public void setNewCustomerCount(Integer newCustomerCount) {
        this.newCustomerCount.postValue(newCustomerCount);
    }

    public LiveData<CustomerVisitSummaryDTO> getCustomerVisitSummary() {
        return customerVisitSummary;
    }

    public void setNewDistributorCount(Integer newDistributorCount) {
        this.newDistributorCount.postValue(newDistributorCount);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getCustomerOrderPaymentCompare() {
        return customerOrderPaymentCompare;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getCustomerOrderPayment() {
        return customerOrderPaymentInfo;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorOrderPaymentCompare() {
        return distributorOrderPaymentCompareInfo;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorOrderPayment() {
        return distributorOrderPaymentInfo;
    }

    public LiveData<CustomerVisitSummaryDTO> getDistributorVisitSummary() {
        return distributorVisitSummary;
    }

    /**
     * Returns null until setDashboardFilter has been called.
     */
    public DashboardFilter getDashboardFilter() {
        return dashboardFilter;
    }

    public LiveData<Integer> getNewCustomerCount() {
        return newCustomerCount;
    }

    /**
     * Read-only view of the holder fed by setNewDistributorCount.
     */
    public LiveData<Integer> getNewDistributorCount() {
        return newDistributorCount;
    }


}
