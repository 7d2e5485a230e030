/*
 * Supplies the tour-plan screen with its data. The constructor opens the shared database, starts
 * LiveData for the stored tour-plan date and time and for all tour-plan details, and reads two
 * customer-engagement permissions and the one-order-per-day setting. Order counts go to an
 * OrderRepository built from the application context. getMarketCustomerIds returns null until
 * loadMarketIds has parsed a non-empty value, and the order amount is only held between
 * setOrderAmount and getOrderAmount.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.session.PermissionUtils;
import app.session.SettingsPrefs;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import data.TourPlanDetailDao;
import data.TourPlanRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import enums.OrderOption;
import model.Permission;

import entity.Retailer;

import repository.OrderRepository;

import util.StringUtils;

import entity.KeyValueEntity;
import entity.TourPlanDetail;

/**
 * Permissions and the one-order-per-day setting are read once at construction, so later changes
 * are not seen by an existing instance.
 */
public class TourPlanViewModel extends AndroidViewModel {

    /**
     * Both LiveData fields are created once in the constructor, and their getters return those
     * same objects, so every observer watches one source.
     */
    private LiveData<KeyValueEntity> tourPlanDateAndTime;
    private LiveData<List<TourPlanDetail>> tourPlanDetails;
    /**
     * Null until loadMarketIds runs with a non-empty value; after that it holds the customer ids
     * OrderRepository returns for the parsed markets.
     */
    private Set<Long> marketCustomerIds;
    /**
     * Starts at 0.0, while TourPlanPermissionViewModel's orderAmount starts as null.
     */
    private Double orderAmount = 0.0;
    private OrderRepository repository;
    private AppDatabase database;
    private TourPlanRepository tourPlanRepository;
    private boolean viewCustomerEngagement, createCustomerEngagement;
    private boolean oneOrderPerDay;

    public TourPlanViewModel(Application application) {
        super(application);
        Context context = application.getApplicationContext();
        repository = new OrderRepository(context);
        // The cast throws ClassCastException unless the Application is a DalveNoApplication, whose
        // getDatabase opens the database on its first call.
        DalveNoApplication dalveNoApplication = (DalveNoApplication) application;
        database = dalveNoApplication.getDatabase();
        tourPlanRepository = TourPlanRepository.getInstance(database);
        // TourPlanPermissionViewModel reads the same key, so both must change together.
        tourPlanDateAndTime = tourPlanRepository.getKeyValue("TOUR_PLAN_DATE_AND_TIME");
        // check permissions
        viewCustomerEngagement = PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER_ENGAGEMENT);
        createCustomerEngagement = PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);

        oneOrderPerDay = SettingsPrefs.getBooleanSetting(context, OrderOption.EACH_RETAILER_IS_ALLOWED_ONLY_ONE_ORDER_PER_DAY);
        tourPlanDetails = TourPlanDetailDao.getInstance(database).getAll();
    }

    public OrderRepository getRepository() {
        return repository;
    }

    public Set<Long> getMarketCustomerIds() {
        return marketCustomerIds;
    }

    /**
     * This and getDiscountedOrderCount pass their four arguments straight to the OrderRepository
     * and return its count unchanged.
     */
    public int getOrderCount(Retailer customer, String orderDate, boolean discountable, boolean noDiscount) {
        return repository.countOrders(customer, orderDate, discountable, noDiscount);
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public LiveData<KeyValueEntity> getTourPlanDateAndTime() {
        return tourPlanDateAndTime;
    }

    public LiveData<List<TourPlanDetail>> getTourPlanDetails() {
        return tourPlanDetails;
    }

    public int getDiscountedOrderCount(Retailer customer, String orderDate, boolean discountable, boolean noDiscount) {
        return repository.countDiscountedOrders(customer, orderDate, discountable, noDiscount);
    }

    public boolean canViewCustomerEngagement() {
        return viewCustomerEngagement;
    }

    public boolean canCreateCustomerEngagement() {
        return createCustomerEngagement;
    }

    /**
     * A null keyValue or an empty value returns without touching marketCustomerIds, so any earlier set
     * stays. Otherwise the value is parsed as a JSON array of TourPlanDetailDTO, and null entries
     * or entries without a market are skipped.
     */
    public void loadMarketIds(Context context, KeyValueEntity keyValue) {
        if (keyValue == null) return;
        Set<Long> marketIds = null;
        String details = keyValue.getValue();
        if (StringUtils.isNotEmpty(details)) {
            Gson gson = new Gson();
            // The set drops duplicate market ids before the lookup, so markets 5, 5 and 7 are
            // queried as [5, 7].
            marketIds = new HashSet<>();
            // The anonymous subclass keeps the full ArrayList<TourPlanDetailDTO> type at runtime,
            // so Gson builds DTOs rather than maps.
            ArrayList<TourPlanDetailDTO> items = gson.fromJson(details, new TypeToken<ArrayList<TourPlanDetailDTO>>() {
            }.getType());
            // A value of [] gives an empty list, so marketIds stays an empty, non-null set and the
            // lookup below still runs with an empty list, replacing any earlier field value.
            for (TourPlanDetailDTO item : items) {
                if (item != null && item.getMarket() != null) marketIds.add(item.getMarket().getId());
            }
        }
        if (marketIds != null) {
            // The field receives what getMarketCustomerIds returns, not the parsed market ids. The
            // OrderRepository here is built from the given context, not taken from the repository
            // field.
            this.marketCustomerIds = new OrderRepository(context).getMarketCustomerIds(new ArrayList<>(marketIds));
        }
    }

    /**
     * Accepts null, after which getOrderAmount returns null instead of the initial 0.0.
     */
    public void setOrderAmount(Double value) {
        orderAmount = value;
    }

}
