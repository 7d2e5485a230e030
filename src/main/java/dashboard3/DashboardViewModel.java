/*
 * Backs the dashboard screen by turning session data, stored settings and permission checks into
 * LiveData the UI observes, and by starting network loaders whose replies return through onResult.
 * The constructor reads the permission flags and settings once and fills the header, date, tour,
 * visit and designation values. It also builds the menu and opens LiveData views onto rows of the
 * key-value store. Each load method starts a loader with this object as its listener, and onResult
 * matches the reply by tag to publish or store it. pendingRequestCount is shared by refreshAll,
 * the counted load methods and onResult, and drives the loading flag.
 */
package dashboard3;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dashcard.OrderCardLoader;
import dashcard.VisitOrderCardLoader;

import app.session.AlertPrefs;
import app.session.AppPrefs;
import app.session.AttendanceHelper;
import app.session.DashboardMenu;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;
import app.session.TokenStore;
import app.session.UserSession;

import kpi.UserKpiLoader;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.google.gson.Gson;

import repository.EventLogger;
import dao.KeyValueDao;

import app.market.TotalMarketWiseTargetAchievementLoader;

import teampresence.TeamPresenceLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import leave.LeaveDetailsApi;

import enums.OrderOption;
import model.Permission;

import model.MenuItem2;

import attendance.MyAttendanceLoader;

import sync.DailyShiftSyncer;
import manager.LocationPointManager;
import manager.MarketLevelManager;

import util.AppInfo;
import util.DateUtils;
import util.DeviceInfo;
import util.StringUtils;

import entity.KeyValueEntity;

import location.LocationUpdateApi;

import movement.IsOnMoveLoader;
import movement.MovementListLoader;

/**
 * Each loader created here receives this instance as its ResultListener, so every reply comes back
 * through onResult, whatever its tag.
 */
public class DashboardViewModel extends AndroidViewModel implements ResultListener {

    // ===== Application / context =====
    private Application application;
    /**
     * Holds the application context, which outlives any Activity. The loaders, preference helpers
     * and permission checks all use it.
     */
    private Context context;

    // ===== Settings =====
    private boolean syncDailyMorning;
    private boolean showOrderVolume;
    /**
     * Read once from settings at construction. loadTargetAchievement sends its request only when
     * this is greater than zero, so a zero or negative setting turns the target card off.
     */
    private long targetReportId;


    // ===== LiveData for UI  =====
    private MutableLiveData<String> headerTextLive = new MutableLiveData<>();
    private MutableLiveData<String> subtitleLive = new MutableLiveData<>();
    private MutableLiveData<String> titleLive = new MutableLiveData<>();
    private MutableLiveData<String> dateLabelLive = new MutableLiveData<>();
    private MutableLiveData<String> tourLabelLive = new MutableLiveData<>();
    private MutableLiveData<String> visitLabelLive = new MutableLiveData<>();
    private MutableLiveData<String> designationLive = new MutableLiveData<>();
    /**
     * syncNeededLive, syncingLive, loadingLive and tokenExpiredLive are all written through
     * methods further down. Those that use postValue may be written from any thread.
     */
    private MutableLiveData<Boolean> syncNeededLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> syncingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> tokenExpiredLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> appUpdateLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> onMoveLive = new MutableLiveData<>();

    // ===== Data  =====
    private List<MenuItem2> dashboardMenuItems;
    /**
     * Holds three fixed colours in the order they are added. getChartColors hands out this same
     * list object, so any change a caller makes is seen by every other caller.
     */
    private List<Integer> chartColors;
    /**
     * Set once in the constructor and returned as the same object by getSelectedDate. A caller who
     * changes it changes the dashboard's selected date.
     */
    private Calendar calendar;

    // ===== Repositories / loaders =====
    private EventLogger eventLogger;
    /**
     * Reads the row under the same string-resource key that the movement-list branch of onResult
     * inserts. Movement replies therefore reach the UI through this row, not through a field of
     * this class.
     */
    private LiveData<KeyValueEntity> movementsLive;
    /**
     * Observes the IS_FORCE_SYNC_NECESSARY row, which clearForceSync overwrites with the text
     * false.
     */
    private LiveData<KeyValueEntity> forceSyncLive;

    private LiveData<KeyValueEntity> teamPresenceLive;

    private LiveData<KeyValueEntity> teamVisitSummaryLive;
    private LiveData<KeyValueEntity> teamSummaryLive;

    private MutableLiveData<Boolean> hasMarketLiveData = new MutableLiveData<>();

    // ===== Location =====
    private List<LocationPointDTO.PointDTO> locationPoints;

    // ===== Market =====
    private int marketLevelId;
    /**
     * Filled by indexMarketLevels and keyed by market level id. Entries with a null id are left
     * out.
     */
    private Map<Long, MarketLevelDTO> marketLevelsById = new HashMap<>();
    /**
     * Views the key-value rows whose keys are the market level ids written as strings, for example
     * the keys "5" and "9" for levels 5 and 9.
     */
    private LiveData<List<KeyValueEntity>> marketDataByIds;

    // ===== Attendance =====
    private MutableLiveData<List<MyAttendanceDto>> attendanceLive = new MutableLiveData<>();

    // ===== Orders =====
    private MutableLiveData<TotalMarketWiseTargetAchievementDTO> targetAchievementLive = new MutableLiveData<>();
    private MutableLiveData<List<PlanVisitOrderInvoiceKpiDto>> planVisitKpiLive = new MutableLiveData<>();

    // ===== Daily shift =====
    private MutableLiveData<List<DailyShiftDTO>> dailyShiftsLive = new MutableLiveData<>();

    // ===== Pending request count =====
    private int pendingRequestCount = 0;

    // ===== Permissions =====
    private boolean canViewAttendance;
    private boolean canChangePassword;
    private boolean canViewTourPlan;
    private boolean canViewDayWiseRoutePlan;
    private boolean canViewDateWiseRoutePlan;
    private boolean canViewPjp;
    private boolean canViewWorkSchedule;
    private boolean canViewRetailerCount;
    private boolean canViewTeamPresence;
    private boolean canViewMarketInfo;
    private boolean canViewOrderCard;
    private boolean canViewVisitCard;
    private boolean canViewTeamKpi;
    private boolean canViewProductTarget;
    private boolean canSubmitAttendance;
    private boolean canRequestMovementSubmit;



    // ============================================================
    // Constructor
    // ============================================================
    public DashboardViewModel(Application application) {
        super(application);

        this.application = application;
        // The field must be set before loadPermissionFlags runs, because the work-schedule check
        // there reads this.context and not its parameter.
        context = application.getApplicationContext();

        loadPermissionFlags(application.getApplicationContext());
        loadSyncSettings(application.getApplicationContext());

        setHeaderText(UserSession.getUserName(application.getApplicationContext()));
        setSubtitle(UserSession.getUserCode(application.getApplicationContext()));

        loadDateLabel();
        loadTourLabel();
        loadVisitLabel();

        loadDesignation();

        initChartColors();
        // The menu list is built once here. getDashboardMenuItems returns the same list object and
        // does not rebuild it.
        dashboardMenuItems = DashboardMenu.buildDashboardMenu(application.getApplicationContext());

        // Market levels
        List<MarketLevelDTO> marketLevels =
                new MarketLevelManager(application.getApplicationContext()).getMarketLevels(UserSession.getMarketLevelId(application.getApplicationContext()));

        // This cast requires the manifest's application class to be DalveNoApplication; any
        // other Application subclass throws ClassCastException here.
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        KeyValueDao repository = KeyValueDao.getInstance(database);

        teamPresenceLive = repository.getByKey("TEAM_PRESENCE_SUMMARY");
        // Must run after the repository exists, since it creates marketDataByIds from that
        // repository as well as filling marketLevelsById.
        indexMarketLevels(marketLevels, repository);

        forceSyncLive = repository.getByKey("IS_FORCE_SYNC_NECESSARY");
        // The key comes from a string resource, and the movement-list branch of onResult uses the
        // same resource. The two must name the same key, or saved movements would never reach
        // getMovements.
        movementsLive = repository.getByKey(getApplication().getString(com.dalveno.redmin.R.string.movements_list_shared_pref_key));
        teamVisitSummaryLive = repository.getByKey("SUMMARY_OF_TEAM_WITH_VISIT");
        teamSummaryLive = repository.getByKey("SUMMARY_OF_TEAM");

        eventLogger = EventLogger.getInstance(database);

        // This is set here and not in loadPermissionFlags, but it is still read only once, when
        // the object is built.
        canRequestMovementSubmit = PermissionUtils.hasPermission(application.getApplicationContext(), Permission.MOVEMENT_REQUEST_SUBMIT);

        List<LocationPointDTO.PointDTO> points = new LocationPointManager(application.getApplicationContext()).getPoints();
        locationPoints = points;

        // Stores the session's raw level id. getMarketLevelId later resolves it through
        // MarketLevelManager and returns null when no matching level is found.
        marketLevelId = UserSession.getMarketLevelId(application.getApplicationContext());

        calendar = Calendar.getInstance();

        List<DailyShiftDTO> dailyShifts = new DailyShiftSyncer(application.getApplicationContext()).getAll();
        // setValue publishes the shifts at once, so an observer attached later still gets them. It
        // must be called on the main thread, where a ViewModel is normally created.
        dailyShiftsLive.setValue(dailyShifts);
    }


    // ============================================================
    // Init
    // ============================================================

    private void initChartColors() {
        chartColors = new ArrayList<>();
        chartColors.add(Color.parseColor("#00C1A2"));
        chartColors.add(Color.parseColor("#5278C7"));
        chartColors.add(Color.parseColor("#FF5F5F"));
    }

    private void loadSyncSettings(Context context) {
        // The three settings are read once. A change to them takes effect only in a new instance
        // of this view model.
        syncDailyMorning = SettingsPrefs.getBooleanSetting(context, OrderOption.SYNC_DATA_AT_DAILY_MORNING);
        showOrderVolume = SettingsPrefs.getBooleanSetting(context, OrderOption.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);
        targetReportId = SettingsPrefs.getLongSetting(context, OrderOption.SHOW_TARGET_ACHIEVEMENT_FOR_MOBILE_APP_DASHBOARD_BY_REPORT_ID);
    }

    private void loadPermissionFlags(Context context) {
        // True when the user holds at least one of the three attendance permissions.
        canSubmitAttendance =
                PermissionUtils.hasAnyPermission(context,
                        Permission.SUBMIT_ATTENDANCE,
                        Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
                        Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE);

        canViewAttendance =
                PermissionUtils.hasPermission(context, Permission.VIEW_ATTENDANCE);

        canChangePassword =
                PermissionUtils.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);

        canViewTourPlan =
                PermissionUtils.hasPermission(context, Permission.VIEW_TOUR_PLAN);

        // Reads the field and not the parameter. Both hold the application context when this is
        // called from the constructor, but only because the field was set first.
        canViewWorkSchedule =
                PermissionUtils.hasPermission(this.context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE);

        canViewDateWiseRoutePlan =
                PermissionUtils.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);

        canViewDayWiseRoutePlan =
                PermissionUtils.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);


        canViewRetailerCount =
                PermissionUtils.hasPermission(context, Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD);

        canViewTeamPresence =
                PermissionUtils.hasPermission(context, Permission.APP_DASHBOARD_TEAM_PRESENCE);

        canViewMarketInfo =
                PermissionUtils.hasPermission(context, Permission.APP_DASHBOARD_MARKET_AND_PARTY_INFO);

        canViewOrderCard =
                PermissionUtils.hasPermission(context, Permission.APP_DASH_ORDER_CARD);

        canViewVisitCard =
                PermissionUtils.hasPermission(context, Permission.APP_DASH_VISIT_AND_ORDER_CARD);

        canViewPjp =
                PermissionUtils.hasPermission(context, Permission.VIEW_PJP);

        canViewTeamKpi =
                PermissionUtils.hasPermission(
                        context,
                        Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY);

        canViewProductTarget =
                PermissionUtils.hasPermission(
                        context,
                        Permission.V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT);

    }


    // ============================================================
    // API call management
    // ============================================================

    private void finishPendingRequest() {
        // A reply with no matching increment can push the count below zero. Because the test is
        // "<= 0", loading then simply stays false. For example, with two requests out, the first
        // reply leaves 1 and keeps loading true, and the second leaves 0 and posts false.
        pendingRequestCount--;
        setLoading(pendingRequestCount <= 0 ? Boolean.FALSE : Boolean.TRUE);
    }

    // ============================================================
    // Market processing
    // ============================================================

    private void indexMarketLevels(List<MarketLevelDTO> marketLevels, KeyValueDao repository) {
        // Cleared first so that calling this again rebuilds the index and does not merge with
        // stale levels.
        marketLevelsById.clear();

        List<String> ids = new ArrayList<>();

        if (StringUtils.isNotEmpty(marketLevels)) {
            for (MarketLevelDTO e : marketLevels) {
                // Null entries and entries without an id are skipped. A duplicated id appears
                // twice in ids, but the map keeps only the last entry for it.
                if (e != null && e.getId() != null) {
                    ids.add(e.getId().toString());
                    marketLevelsById.put(e.getId(), e);
                }
            }
        }

        // A null or empty level list still produces a query, with no keys.
        marketDataByIds = repository.getByKeys(ids);
    }


    // ============================================================
    // UI getters (LiveData)
    // ============================================================

    public LiveData<Boolean> getLoadingStatus() {
        return loadingLive;
    }

    public LiveData<KeyValueEntity> getTeamSummary() {
        return teamSummaryLive;
    }

    public LiveData<KeyValueEntity> getTeamVisitSummary() {
        return teamVisitSummaryLive;
    }

    public LiveData<KeyValueEntity> getTeamPresence() {
        return teamPresenceLive;
    }

    public LiveData<List<MyAttendanceDto>> getAttendance() {
        return attendanceLive;
    }

    public LiveData<TotalMarketWiseTargetAchievementDTO> getTargetAchievement() {
        return targetAchievementLive;
    }

    public LiveData<List<PlanVisitOrderInvoiceKpiDto>> getPlanVisitKpi() {
        return planVisitKpiLive;
    }

    public Long getMarketLevelId(Context context) {
        // Looks up the level again on every call, so a level removed from MarketLevelManager makes
        // this return null even though marketLevelId is unchanged.
        MarketLevelDTO marketLevel = new MarketLevelManager(context).getMarketLevel(marketLevelId);
        return marketLevel == null ? null : marketLevel.getId();
    }

    public LiveData<String> getTitle() {
        return titleLive;
    }


    // ============================================================
    // Data loading - team
    // ============================================================

    public void loadOrderCard() {
        // The counter rises only when a request actually starts. A user without the permission
        // adds nothing, and refreshAll can then switch loading off at once.
        if (canViewOrderCard()) {
            pendingRequestCount++;
            new OrderCardLoader(context, this).load(Calendar.getInstance());
        }
    }

    public void refreshAll() {
        // Loading is posted as true before any loader starts. If no counted request is outstanding
        // afterwards, false is posted straight after it. With postValue, observers may then see
        // only the final false.
        setLoading(Boolean.TRUE);

        loadTeamPresence();
        loadTeamVisitSummary();
        loadOrderCard();
        loadTeamKpi();
        loadTargetAchievement();

        // The count also includes requests still open from earlier calls, so loading stays on
        // until those answer as well.
        if (pendingRequestCount <= 0) {
            setLoading(Boolean.FALSE);
        }
    }

    public void loadTeamPresence() {
        if (canViewTeamPresence()) {
            pendingRequestCount++;
            new TeamPresenceLoader(context, this).load(Calendar.getInstance());
        }
    }

    public void loadTeamVisitSummary() {
        // Gated by the visit-and-order card permission. Its reply settles the counter under
        // VisitOrderCardLoader.TAG.
        if (isVisitCardVisible()) {
            pendingRequestCount++;
            new VisitOrderCardLoader(context, this).load(Calendar.getInstance());
        }
    }

    public void logMessage(String message) {
        // Writes to the event log kept in the app database. Several methods below record their
        // reasons for stopping early this way.
        eventLogger.log(message);
    }


    // ============================================================
    // Permission getters
    // ============================================================

    public boolean canViewOrderCard() {
        return canViewOrderCard;
    }

    public boolean isVisitCardVisible() {
        return canViewVisitCard;
    }

    public boolean canSubmitAttendance() {
        return canSubmitAttendance;
    }

    public boolean canRequestMovementSubmit() {
        return canRequestMovementSubmit;
    }

    public boolean canViewTeamKpi() {
        return canViewTeamKpi;
    }

    public boolean canViewProductTarget() {
        return canViewProductTarget;
    }

    public boolean canViewAttendance() {
        return canViewAttendance;
    }

    public boolean canViewDateWiseRoutePlan() {
        return canViewDateWiseRoutePlan;
    }

    public boolean canViewDayWiseRoutePlan() {
        return canViewDayWiseRoutePlan;
    }

    public boolean canViewPjp() {
        return canViewPjp;
    }

    public boolean canViewTeamPresence() {
        return canViewTeamPresence;
    }

    public boolean canViewWorkSchedule() {
        return canViewWorkSchedule;
    }

    public boolean showOrderVolume() {
        return showOrderVolume;
    }

    public boolean syncDailyMorning() {
        return syncDailyMorning;
    }

    // ============================================================
    // Dashboard details
    // ============================================================

    public void loadDesignation() {
        designationLive.postValue(UserSession.getDesignation(application.getApplicationContext()));
    }

    public void checkAppUpdate() {
        String storedVersion = AppPrefs.getAppVersion(context);
        String appVersion = AppInfo.getVersionName();
        // True only when a version was stored earlier and it differs from the running one. For
        // example, stored A with running B gives true, while an empty stored value gives false.
        boolean hasNewUpdate = !StringUtils.isEmpty(storedVersion) && !StringUtils.isEqual(storedVersion, appVersion);
        appUpdateLive.setValue(hasNewUpdate);
    }

    // ============================================================
    // Loaders
    // ============================================================

    public void loadLocationTracking() {
        // This request does not touch pendingRequestCount. Its reply sets onMoveLive and the
        // stored movement flag in onResult.
        new IsOnMoveLoader(context, this).execute();
    }

    public void loadTeamKpi() {
        if (canViewTeamKpi()) {
            pendingRequestCount++;
            UserKpiRequestDto request = new UserKpiRequestDto();
            // Covers the month so far. Called on the 17th, the request runs from the 1st to the
            // 17th, both formatted by DateUtils.formatDate.
            request.setFromDate(DateUtils.formatDate(DateUtils.getMonthStart(Calendar.getInstance())));
            request.setToDate(DateUtils.formatDate(Calendar.getInstance()));
            Long marketLevelId = getMarketLevelId(context);
            // When the level cannot be resolved, no market level filter is sent.
            if (marketLevelId != null) {
                request.setMarketLevelIds(Collections.singletonList(marketLevelId));
            }
            UserKpiLoader loader = new UserKpiLoader(context, this);
            // The loader is told not to show its own progress. Loading is shown through
            // pendingRequestCount and loadingLive instead.
            loader.setShowProgress(false);
            loader.loadKpi(request);
        }
    }

    // ============================================================
    // Movement / Sync logic
    // ============================================================

    public void syncLocationPoints() {
        // Either permission is enough. Without both, the method logs and returns before any token
        // or device lookup.
        if (!PermissionUtils.hasEitherPermission(context, Permission.ENABLE_LOCATION_TRACKING, Permission.ADD_LOCATION)) {
            logMessage("DashboardFragment:  ENABLE_LOCATION_TRACKING permission not enabled");
            return;
        }
        String accessToken = TokenStore.getAccessToken(context);
        String refreshToken = TokenStore.getRefreshToken(context);
        // Stops only when both tokens are empty. Having either one is enough to go on.
        if (StringUtils.isEmpty(accessToken) && StringUtils.isEmpty(refreshToken)) {
            logMessage("DashboardFragment:  token expired");
            return;
        }

        LocationPointDTO locationPoint = new LocationPointDTO();
        List<LocationPointDTO.PointDTO> locationList = getLocationPoints();
        String imei = DeviceInfo.getImei(context);
        String deviceName = DeviceInfo.getDeviceName();

        // Each non-null point is stamped with the device IMEI and name in place. The list is the
        // same object held in locationPoints, so the stored points keep these values.
        if (locationList != null) {
            for (LocationPointDTO.PointDTO point : locationList) {
                if (point != null) {
                    try {
                        point.setImei(imei);
                        point.setDeviceName(deviceName);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            logMessage("DashboardFragment:  Location list empty");
        }
        // A null list is logged above and then skipped here. An empty list is skipped without any
        // log.
        if (StringUtils.isNotEmpty(locationList)) {
            locationPoint.setPoints(locationList);
            LocationUpdateApi api = new LocationUpdateApi(context, this);
            api.submit(locationPoint);
            logMessage("DashboardFragment:  Location update api called");
        }
    }

    public LiveData<Boolean> getAppUpdateAvailable() {
        return appUpdateLive;
    }

    public void loadMovements() {
        MovementListRequest request = new MovementListRequest();
        // From and to are both today and the request is limited to the user's own movements. The
        // reply is serialised and stored by onResult, not held in a field.
        request.setFromDate(DateUtils.formatDate(Calendar.getInstance()));
        request.setToDate(DateUtils.formatDate(Calendar.getInstance()));
        request.setSelfMovement(Boolean.TRUE);
        MovementListLoader loader = new MovementListLoader(context, this);
        loader.setRequest(request);
        loader.execute();

    }

    // ============================================================
    // Misc
    // ============================================================

    public List<Integer> getChartColors() {
        return chartColors;
    }

    public void loadMyAttendance() {
        MyAttendanceLoader loader = new MyAttendanceLoader(context, this);
        // The reply reaches attendanceLive through setAttendanceList in onResult. It is not
        // counted in pendingRequestCount.
        loader.load(false);

    }

    public Calendar getSelectedDate() {
        return calendar;
    }


    public void loadTargetAchievement() {
        // Both the permission and a report id greater than zero are required. Otherwise nothing is
        // counted or sent.
        if (canViewProductTarget() && getTargetReportId() > 0) {
            pendingRequestCount++;
            TotalMarketWiseTargetAchievementRequest request = new TotalMarketWiseTargetAchievementRequest();
            request.setReportId(getTargetReportId());
            request.setYear(Calendar.getInstance().get(Calendar.YEAR));
            // Calendar.MONTH counts from zero, so one is added. In March it returns 2, and the
            // request carries 3.
            request.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
            TotalMarketWiseTargetAchievementLoader loader = new TotalMarketWiseTargetAchievementLoader(context, this);
            loader.setShowProgress(false);
            loader.fetchTotal(request);
        }
    }

    public LiveData<List<DailyShiftDTO>> getDailyShifts() {
        return dailyShiftsLive;
    }

    public void clearTokenExpired() {
        // Uses setValue, so it must be called on the main thread.
        tokenExpiredLive.setValue(false);
    }

    public LiveData<String> getHeaderText() {
        return headerTextLive;
    }

    public void setSubtitle(String subtitle) {
        subtitleLive.setValue(subtitle);
    }

    public LiveData<String> getDesignation() {
        return designationLive;
    }

    public void setSyncNeeded(Boolean isNeeded) {
        // postValue lets background code call this. Only the last value posted before the main
        // thread runs is delivered.
        syncNeededLive.postValue(isNeeded);
    }

    public LiveData<KeyValueEntity> getForceSync() {
        return forceSyncLive;
    }

    public void clearForceSync() {
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        KeyValueDao keyValueDao = KeyValueDao.getInstance(database);
        // Writes the row that forceSyncLive observes. The value is the string false, not a
        // boolean.
        keyValueDao.save("IS_FORCE_SYNC_NECESSARY", "false");
    }

    public boolean isSyncedToday(Context context) {
        Pair<Boolean, Boolean> pair = checkSyncToday(context);
        boolean hasMovement = pair.first;
        boolean synced = pair.second;
        // Needs both parts of checkSyncToday to be true: a stored movement flag that is true,
        // saved on today's date.
        return hasMovement && synced;
    }

    public void setSyncing(Boolean isSyncing) {
        syncingLive.postValue(isSyncing);
    }

    public LiveData<Boolean> getOnMove() {
        return onMoveLive;
    }

    public void loadDateLabel() {
        // Uses setValue, unlike the postValue calls for the tour and visit labels, so it must be
        // called on the main thread.
        dateLabelLive.setValue(AttendanceHelper.getLastAttendanceLabel(application.getApplicationContext()));
    }

    // ============================================================
    // API response handling
    // ============================================================

    @Override
    public void onResult(ResultEvent result) {
        // A null event is ignored without any log.
        if (result == null) {
            return;
        }
        Exception ex = null;
        // Each branch below turns an EmptyResult into an exception, which its own catch records in
        // ex. That error is only printed at the end, and no LiveData is changed for it.
        if (StringUtils.isEqual(result.getTag(), LeaveDetailsApi.UPDATE_BALANCE_TAG)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                } else if (result.getResult() instanceof Boolean && StringUtils.isTrue((Boolean) result.getResult())) {
                    AlertPrefs.setHasUpdate(context, true);
                }
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), TeamPresenceLoader.TAG)) {
            // The counter is settled before the result is checked, so an empty or failed reply
            // still ends its share of the loading state.
            finishPendingRequest();
            try {

                // The team presence, order card and visit branches only settle the counter and
                // report empties. They publish no data from this class.
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), OrderCardLoader.TAG)) {
            finishPendingRequest();
            try {

                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), VisitOrderCardLoader.TAG)) {
            finishPendingRequest();
            try {

                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), IsOnMoveLoader.TAG)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The data must be a Boolean; any other type throws ClassCastException, which the
                // catch below records. The preference is written only when the value set reads
                // back as non-null.
                onMoveLive.setValue((Boolean) result.getResult());
                if (onMoveLive.getValue() != null)
                    AppPrefs.setOnMovementData(context, onMoveLive.getValue());
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), MovementListLoader.TAG)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Any list passes the cast. Its elements are serialised to JSON as they are, with
                // no element type check.
                List<?> list = (List<?>) result.getResult();
                Gson gson = new Gson();
                String objectString = gson.toJson(list);

                KeyValueEntity movementsEntry = new KeyValueEntity();
                movementsEntry.setKey(getApplication().getString(com.dalveno.redmin.R.string.movements_list_shared_pref_key));
                movementsEntry.setValue(objectString);
                Calendar currentCalendar = Calendar.getInstance();
                // The row is stamped with the time of this reply, not the time of the request.
                movementsEntry.setUpdateTime(currentCalendar);

                AppDatabase appDatabase = ((DalveNoApplication) getApplication()).getDatabase();
                KeyValueDao repository = KeyValueDao.getInstance(appDatabase);
                // Goes to the same key that movementsLive observes.
                repository.insert(movementsEntry);
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), UserKpiLoader.TAG)) {
            try {
                // Here the counter is settled inside the try block but before any check, so it
                // still drops on an empty reply.
                finishPendingRequest();
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Only the list itself is cast. Elements of another type pass here and fail later,
                // where they are used.
                setPlanVisitKpi((List<PlanVisitOrderInvoiceKpiDto>) result.getResult());
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), TotalMarketWiseTargetAchievementLoader.requestTag)) {
            try {
                finishPendingRequest();
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A reply of any other type throws ClassCastException. The catch below records it,
                // and the previous achievement value stays.
                setTargetAchievement((TotalMarketWiseTargetAchievementDTO) result.getResult());
            } catch (Exception e) {
                ex = e;
            }
        } else if (StringUtils.isEqual(result.getTag(), MyAttendanceLoader.TAG)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                setAttendanceList((List<MyAttendanceDto>) result.getResult());
            } catch (Exception e) {
                ex = e;
            }
        } else {
            // An unknown tag leaves before the error print, so replies from loaders with no branch
            // here are dropped silently.
            return;
        }

        if (ex != null) {
            ex.printStackTrace();
        }
    }

    public LiveData<Boolean> getTokenExpired() {
        return tokenExpiredLive;
    }

    public void loadTourLabel() {
        // postValue delivers the label on a later main-thread pass, not at once.
        tourLabelLive.postValue(AttendanceHelper.getLastCheckOut(application.getApplicationContext()));
    }

    public LiveData<String> getHeaderTextLive() {
        return headerTextLive;
    }

    public void loadVisitLabel() {
        visitLabelLive.postValue(AttendanceHelper.getLastTime(application.getApplicationContext()));
    }

    public List<LocationPointDTO.PointDTO> getLocationPoints() {
        // Returns the list read at construction. syncLocationPoints changes its points in place.
        return locationPoints;
    }

    public void setHeaderText(String text) {
        headerTextLive.setValue(text);
    }

    public List<MenuItem2> getDashboardMenuItems() {
        return dashboardMenuItems;
    }

    public void setLoading(Boolean isLoading) {
        // Uses postValue, so it is callable from any thread, including loader callbacks.
        loadingLive.postValue(isLoading);
    }

    public LiveData<KeyValueEntity> getMovements() {
        return movementsLive;
    }

    public void setAttendanceList(List<MyAttendanceDto> attendanceList) {
        attendanceLive.postValue(attendanceList);
    }

    public Pair<Boolean, Boolean> checkSyncToday(Context context) {
        try {
            String onMovementData = AppPrefs.getOnMovementData(context);

            // Expects the stored value to be a flag, a comma, then epoch milliseconds, for example
            // true followed by a comma and a time in milliseconds. Anything after a second comma
            // is ignored.
            if (onMovementData != null && onMovementData.contains(",")) {
                String[] parts = onMovementData.split(",");
                boolean hasMovement = Boolean.parseBoolean(parts[0]);
                long timeMillis = Long.parseLong(parts[1]);
                Calendar savedCalendar = Calendar.getInstance();
                savedCalendar.setTimeInMillis(timeMillis);
                // Compares the date parts of the two formatted strings, so any time earlier on the
                // same calendar day counts as today.
                boolean isSameDay = DateUtils.getDatePart(DateUtils.formatDate(savedCalendar))
                        .equals(DateUtils.getDatePart(DateUtils.formatDate(Calendar.getInstance())));

                return new Pair<>(hasMovement, isSameDay);
            }
            // A missing value, or one with no comma, gives (false, false). So does unparsable
            // text, through the catch below.
            return new Pair<>(false, false);

        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(false, false);
        }
    }

    public void setTargetAchievement(TotalMarketWiseTargetAchievementDTO dto) {
        targetAchievementLive.postValue(dto);
    }


    public void setPlanVisitKpi(List<PlanVisitOrderInvoiceKpiDto> planVisitKpi) {
        planVisitKpiLive.postValue(planVisitKpi);
    }

    public long getTargetReportId() {
        // Fixed at construction from the dashboard report setting. Zero or less leaves the target
        // request switched off.
        return targetReportId;
    }

    public LiveData<String> getSubtitle() {
        return subtitleLive;
    }
}
