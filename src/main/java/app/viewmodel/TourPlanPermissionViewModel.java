/*
 * Holds the permission, setting and tour-plan state that decides whether a user may visit a
 * customer or create an order. The constructor takes the database from DalveNoApplication, reads
 * order permissions and visit settings once, and starts the cached tour-plan LiveData. The load
 * methods then replace the LiveData fields that the getters hand to observers. checkCustomerVisit
 * derives order permission and an order amount from tour-plan details. loadMarketIds fills the
 * market customer set from cached JSON, and checkCustomerInMarket combines that set with the
 * one-visit and only-planned settings.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.AppPrefs;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import repository.EventLogger;
import data.TourPlanDetailDao;
import data.TourPlanRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import enums.OrderOption;
import model.Permission;

import repository.OrderRepository;

import util.StringUtils;

import entity.KeyValueEntity;
import entity.TourPlanDetail;

/**
 * An AndroidViewModel, so one instance outlives configuration changes of its owner and every field
 * here survives them.
 */
public class TourPlanPermissionViewModel extends AndroidViewModel {

    private LiveData<List<TourPlanDetail>> tourPlanDetails;
    /**
     * tourPlanDateAndTime is set in the constructor. The two customer entries start null and are
     * set only by their own load methods.
     */
    private LiveData<KeyValueEntity> tourPlanDateAndTime, orderedCustomerKeyValue, visitedCustomerKeyValue;
    /**
     * Null until loadMarketIds parses non-empty cached JSON. checkCustomerInMarket treats null as
     * an empty set.
     */
    private Set<Long> marketCustomerIds;
    /**
     * Null until setOrderAmount runs, either directly or through checkCustomerVisit.
     */
    private Double orderAmount;
    /**
     * hasCustomerInTourPlan is set by callers. onlyPlannedRetailers comes from settings in the
     * constructor.
     */
    private boolean hasCustomerInTourPlan, onlyPlannedRetailers;
    /**
     * Both are set only through their setters. Inside this class customerOrderPlaced is read only
     * by its getter, while inSubmittedToday feeds checkCustomerInMarket.
     */
    private boolean inSubmittedToday, customerOrderPlaced;
    /**
     * Read from SettingsPrefs once in the constructor, so a settings change takes effect only in a
     * new view model.
     */
    private boolean oneRetailerVisitOncePerDay, oneOrderPerDay;
    /**
     * Separate from orderAmount, so setting either one leaves the other unchanged.
     */
    private ObservableField<Double> orderAmountField = new ObservableField<>();
    /**
     * A MutableLiveData, so checkCustomerInMarket can publish through postValue from any thread.
     * getCustomerInMarket exposes it read-only.
     */
    private MutableLiveData<Boolean> customerInMarket = new MutableLiveData<>();
    private AppDatabase database;

    // order
    private boolean oldCreateOrder, oldViewOrder;
    private boolean sellingPriceCreateOrder, sellingPriceViewOrder;
    private boolean tpDiscountCreateOrder, tpDiscountViewOrder;
    private boolean tpNoDiscountCreateOrder, tpNoDiscountViewOrder;
    /**
     * ORs of the four create flags and the four view flags, computed once so callers need not
     * combine them.
     */
    private boolean anySecondaryOrderCreate, anySecondaryOrderView;
    private boolean canCreateCustomerEngagement;

    public TourPlanPermissionViewModel(Application application) {
        super(application);
        // The cast throws ClassCastException for any other application class, so this view model
        // needs DalveNoApplication.
        DalveNoApplication dalveNoApplication = (DalveNoApplication) application;
        database = dalveNoApplication.getDatabase();

        // The application context is used only during construction and is not stored.
        Context context = application.getApplicationContext();
        loadOrderPermissions(context);
        loadVisitSettings(context);
        // Must run after database is assigned, because it reads through it. Permissions and
        // settings are read only once.
        loadTourPlanDateAndTime();

    }

    /**
     * Index 1 must hold a decimal retailer id. A one-element list throws IndexOutOfBoundsException
     * and a non-numeric value throws NumberFormatException. An empty list gives false, and a list
     * whose index 1 is "42" matches retailerId 42.
     */
    private boolean isSameRetailer(List<String> customerKeyValue, Long retailerId) {
        Long customerRetailerId = null;
        if (StringUtils.isNotEmpty(customerKeyValue)) customerRetailerId = Long.parseLong(customerKeyValue.get(1));
        if (customerRetailerId == null || !StringUtils.isEqual(customerRetailerId, retailerId)) return false;
        return true;
    }

    /**
     * checkCustomerVisit queries the engagement permission again rather than using the flag cached
     * here.
     */
    private void loadOrderPermissions(Context context) {
        canCreateCustomerEngagement = PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);
        oldCreateOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_OLD_CREATE_ORDER);
        tpDiscountCreateOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_DISCOUNT_CREATE_ORDER);
        tpNoDiscountCreateOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CREATE_ORDER);
        sellingPriceCreateOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_CREATE_ORDER);
        // One create permission is enough. With only the TP discount create permission, this is
        // true.
        anySecondaryOrderCreate = oldCreateOrder || tpDiscountCreateOrder || tpNoDiscountCreateOrder || sellingPriceCreateOrder;
        // view order
        oldViewOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
        sellingPriceViewOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER);
        tpDiscountViewOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER);
        tpNoDiscountViewOrder = PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER);
        anySecondaryOrderView = oldViewOrder || sellingPriceViewOrder || tpDiscountViewOrder || tpNoDiscountViewOrder;

    }

    private void loadVisitSettings(Context context) {
        oneRetailerVisitOncePerDay = SettingsPrefs.getBooleanSetting(context, OrderOption.ONE_RETAILER_CAN_BE_VISITED_ONLY_ONCE_A_DAY);
        oneOrderPerDay = SettingsPrefs.getBooleanSetting(context, OrderOption.EACH_RETAILER_IS_ALLOWED_ONLY_ONE_ORDER_PER_DAY);
        onlyPlannedRetailers = SettingsPrefs.getBooleanSetting(context, OrderOption.ONLY_PLANNED_RETAILERS_CAN_BE_VISITED);
    }

    public boolean isTpNoDiscountViewOrder() {
        return tpNoDiscountViewOrder;
    }

    public boolean isHasCustomerInTourPlan() {
        return hasCustomerInTourPlan;
    }

    public boolean isInSubmittedToday() {
        return inSubmittedToday;
    }

    public boolean isOldCreateOrder() {
        return oldCreateOrder;
    }

    public boolean isOldViewOrder() {
        return oldViewOrder;
    }

    public boolean isSellingPriceCreateOrder() {
        return sellingPriceCreateOrder;
    }

    public boolean isSellingPriceViewOrder() {
        return sellingPriceViewOrder;
    }

    public boolean isOneOrderPerDay() {
        return oneOrderPerDay;
    }

    public boolean isOneRetailerVisitOncePerDay() {
        return oneRetailerVisitOncePerDay;
    }

    /**
     * Replaces the LiveData field on each call, so anything already observing the instance an
     * earlier getter returned keeps the old source. The other load methods below behave the same
     * way.
     */
    public void loadTourPlanDateAndTime() {
        // Reads the TOUR_PLAN_DATE_AND_TIME key that TourPlanList writes when it caches today's
        // list.
        tourPlanDateAndTime = TourPlanRepository.getInstance(database).getKeyValue("TOUR_PLAN_DATE_AND_TIME");
    }

    /**
     * tourPlanDetails stays null until this runs, so getTourPlanDetails returns null before then.
     */
    public void loadTourPlanDetails() {
        tourPlanDetails = TourPlanDetailDao.getInstance(database).getAll();
    }

    /**
     * Returns (createOrderAllowed, customerVisitAllowed), and with no tour-plan details both are
     * false. It also sets orderAmount to the smallest non-zero detail amount, or Double.MAX_VALUE
     * when none has one: amounts null, 0, 250 and 120 give 120.
     */
    public Pair<Boolean, Boolean> checkCustomerVisit(Context context, List<TourPlanDetail> tourPlanDetails, CustomerDTO customerDTO, List<String> customerKeyValue) {
        // Visits start allowed and orders start disallowed. The branches below only move the visit
        // flag to false and the order flag to true, and an empty details list forces the visit
        // flag false.
        boolean createOrderAllowed = false;
        boolean customerVisitAllowed = true;
        if (StringUtils.isNotEmpty(tourPlanDetails)) {
            // lowest non-zero planned amount
            double amount = Double.MAX_VALUE;
            for (int i = 0; i < tourPlanDetails.size(); i++) {
                TourPlanDetail detail = tourPlanDetails.get(i);
                Double amtTemp = detail.getAmount();
                // A Double holding 0.0 equals 0d after unboxing, so zero amounts are skipped just
                // like nulls.
                if (amtTemp != null && amtTemp != 0d && amount > amtTemp) amount = amtTemp;
            }
            // orderAmount is overwritten on every non-empty call, even with Double.MAX_VALUE. An
            // empty list leaves the previous value in place.
            setOrderAmount(amount);
            // check outlet validation
            boolean canCreateCustomerEngagement = PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);
            // With no amount found, creating an order depends only on the engagement permission.
            if (amount == Double.MAX_VALUE) {
                createOrderAllowed = canCreateCustomerEngagement;
            } else if (customerDTO.getIsApproved() != null) {
                // location validation
                if (!StringUtils.isValidLocation(customerDTO.getLatitude(), customerDTO.getLongitude())) {
                    // When an amount was found, creating is allowed only if getIsApproved is
                    // non-null, isValidLocation rejects the coordinates and the engagement
                    // permission is held.
                    if (canCreateCustomerEngagement) createOrderAllowed = true;
                }
            }
            // customerDTO must be non-null whenever an amount was found or this list is non-empty.
            // An empty list leaves the visit allowed; otherwise only the retailer named in the
            // list may be visited.
            if (!StringUtils.isEmpty(customerKeyValue)) customerVisitAllowed = isSameRetailer(customerKeyValue, customerDTO.getId());
        } else {
            // No details means no visit. createOrderAllowed stays false whatever customerKeyValue
            // or the permissions hold.
            customerVisitAllowed = false;
        }
        return new Pair<>(createOrderAllowed, customerVisitAllowed);
    }

    public void setCustomerOrderPlaced(boolean value) {
        customerOrderPlaced = value;
    }

    /**
     * Works like TourPlanViewModel.loadMarketIds. The field ends up with the ids returned by
     * getMarketCustomerIds, which checkCustomerInMarket matches against customer ids.
     */
    public void loadMarketIds(Context context, KeyValueEntity keyValue) {
        // A null entity leaves marketCustomerIds as it was, and so does an empty value string.
        if (keyValue == null) return;
        Set<Long> marketIds = null;
        String details = keyValue.getValue();
        if (StringUtils.isNotEmpty(details)) {
            Gson gson = new Gson();
            marketIds = new HashSet<>();
            // The cached value must be a JSON array of TourPlanDetailDTO, the form TourPlanList
            // writes. A market whose id is null adds a null element to the set.
            ArrayList<TourPlanDetailDTO> items = gson.fromJson(details, new TypeToken<ArrayList<TourPlanDetailDTO>>() {
            }.getType());
            for (TourPlanDetailDTO item : items) {
                if (item != null && item.getMarket() != null) marketIds.add(item.getMarket().getId());
            }
        }
        if (marketIds != null) {
            // The HashSet removes duplicate market ids before the lookup. Details in markets 5, 5
            // and 9 query getMarketCustomerIds with 5 and 9, in no fixed order.
            this.marketCustomerIds = new OrderRepository(context).getMarketCustomerIds(new ArrayList<>(marketIds));
        }
    }

    public void setOrderAmountField(Double amount) {
        orderAmountField.set(amount);
    }

    public void setHasCustomerInTourPlan(boolean hasCustomerInTourPlan) {
        this.hasCustomerInTourPlan = hasCustomerInTourPlan;
    }

    public void setInSubmittedToday(boolean inSubmittedToday) {
        this.inSubmittedToday = inSubmittedToday;
    }

    public void setCustomerInMarket(Boolean inMarket) {
        // postValue delivers on the main thread later, so a getValue right after this call may
        // still return the old value.
        customerInMarket.postValue(inMarket);
    }

    public void setOrderAmount(Double orderAmount) {
        // checkCustomerVisit also calls this, and it can store Double.MAX_VALUE to mark that no
        // amount was found.
        this.orderAmount = orderAmount;
    }

    /**
     * Returns false whenever one-visit-per-day is on and isInSubmittedToday is false, whatever the
     * market. Otherwise it returns false only when only-planned-retailers is on and the customer
     * is not in marketCustomerIds. A null marketCustomerIds counts as not in market.
     */
    public boolean checkCustomerInMarket(Long customerId) {
        // check market validation
        boolean inMarket = marketCustomerIds != null && customerId != null && marketCustomerIds.contains(customerId);
        // Published before the early return below, so observers get the market result even when
        // the visit is refused.
        setCustomerInMarket(inMarket);
        // check if only planned retailer can be allowed to visit or not
        boolean onlyPlannedRetailerAllowed = true;
        // With only-planned on and marketCustomerIds holding 12 and 15, customer 12 is in market
        // and keeps this true, while customer 99 makes it false.
        if (onlyPlannedRetailers && !inMarket) onlyPlannedRetailerAllowed = false;
        // check for one visit per day
        if (isOneRetailerVisitOncePerDay() && !isInSubmittedToday()) return false;
        return onlyPlannedRetailerAllowed;
    }

    public void log(String event) {
        // Logs through the same database instance that the constructor took from the application.
        EventLogger.getInstance(database).log(event);
    }

    public void loadOrderedCustomer(Long customerId) {
        // A null id returns early and keeps the previous LiveData, which is null if nothing was
        // ever loaded.
        if (customerId == null) return;
        // The key comes from AppPrefs.orderedCustomerKey, so each customer id reads its own entry.
        // Loading another id replaces the LiveData.
        orderedCustomerKeyValue = TourPlanRepository.getInstance(database).getKeyValue(AppPrefs.orderedCustomerKey(customerId));
    }

    public void loadVisitedCustomer(Long customerId) {
        if (customerId == null) return;
        // Follows the same pattern as loadOrderedCustomer with the visited-customer key. A null id
        // keeps the previous LiveData.
        visitedCustomerKeyValue = TourPlanRepository.getInstance(database).getKeyValue(AppPrefs.visitedCustomerKey(customerId));
    }

    /**
     * Returns the field itself, so a binding that observes it sees later setOrderAmountField
     * calls.
     */
    public ObservableField<Double> getOrderAmountField() {
        return orderAmountField;
    }

    public LiveData<Boolean> getCustomerInMarket() {
        return customerInMarket;
    }

    /**
     * Null before any setOrderAmount. After checkCustomerVisit, Double.MAX_VALUE means no non-zero
     * planned amount was found.
     */
    public Double getOrderAmount() {
        return orderAmount;
    }

    public LiveData<KeyValueEntity> getOrderedCustomerKeyValue() {
        return orderedCustomerKeyValue;
    }

    public LiveData<KeyValueEntity> getTourPlanDateAndTime() {
        return tourPlanDateAndTime;
    }

    public LiveData<List<TourPlanDetail>> getTourPlanDetails() {
        return tourPlanDetails;
    }

    public LiveData<KeyValueEntity> getVisitedCustomerKeyValue() {
        return visitedCustomerKeyValue;
    }

    public boolean isCustomerOrderPlaced() {
        return customerOrderPlaced;
    }

    public boolean isAnySecondaryOrderCreate() {
        return anySecondaryOrderCreate;
    }

    public boolean isAnySecondaryOrderView() {
        return anySecondaryOrderView;
    }

    public boolean isTpDiscountCreateOrder() {
        return tpDiscountCreateOrder;
    }

    public boolean isTpDiscountViewOrder() {
        return tpDiscountViewOrder;
    }

    /**
     * Returns the value cached in the constructor, which may differ from the fresh lookup that
     * checkCustomerVisit makes.
     */
    public boolean isCreateCustomerEngagement() {
        return canCreateCustomerEngagement;
    }

    public boolean isTpNoDiscountCreateOrder() {
        return tpNoDiscountCreateOrder;
    }

}
