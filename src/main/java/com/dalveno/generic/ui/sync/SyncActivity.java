/*
 * Downloads the user's working data from the server into local storage, showing one status row per
 * item and an overall percentage. startSync stores the start time, clears local caches and tables,
 * and begins a chain: the user profile, then the organization settings, then the user authorities,
 * each step starting the next only on success. The authorities result calls startDownloads, which
 * launches every download the user's permissions allow, and some completions schedule further
 * downloads. All task results come back through onResult and are matched by request tag; each
 * success saves its data, marks its row completed and calls onTaskCompleted. The shared counters
 * drive the progress bar, and when no task is left outstanding the activity records the sync and
 * opens the home screen.
 */
package com.dalveno.generic.ui.sync;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.session.AlertPrefs;
import app.session.ApiClientFactory;
import app.session.AttendanceHelper;
import app.session.PermissionUtils;
import app.session.AppPrefs;
import app.session.SettingsPrefs;
import app.session.UserSession;

import app.projectstatus.ProjectStatusLoader;
import app.tourplan.CurrentRoutePresenter;
import app.tourplan.TourPlanList;
import data.TourPlanDetailDao;
import entity.TourPlanDetail;
import app.user.api.UserListTask;
import app.user.api.UserSelfDetailsTask;
import appinfo.AppUpdateInfoTask;
import asset.AssetTask;
import attendance.PlannedAttendanceTask;
import attendancelist.AttendanceListTask;
import consultant.ProjectConsultantTask;
import creditoption.CreditOptionTask;
import dailyshift.DailyShiftTask;
import dealer.DealerTask;
import demanddocument.ProjectDemandDocumentTypeTask;
import distributor.DistributorSyncLoader;
import distributortype.DistributorTypeTask;
import engagement.VisitedCustomerIdListTask;
import lookup.ProductLineTask;
import lookup.TourTypeTask;
import marketlevel.MarketLevelTask;
import notice.NoticeTask;
import product.ProductTask;
import productbrand.ProductBrandTask;
import productgroup.ProductGroupTask;
import producttype.ProductTypeTask;
import reachablemarket.ReachableMarketPresenter;
import secondaryorder.SecondaryOrderListTask;
import sellingprice.SellingPriceOrderTask;
import site.SiteTask;
import siteowner.SiteOwnerTypeTask;
import sitetype.SiteTypeTask;
import tourpurpose.TourPurposeTask;
import transportmode.TransportModeTask;
import visitstatus.VisitStatusTask;
import visittype.VisitTypeTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.TourPlanDetailCustomerDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.akijFlour.SecondaryOrderListRequestDto;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.dto.microservice.MarketLevelModelDto;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.dto.microservice.SecondaryOrderListDto;
import com.dalveno.generic.dto.microservice.UserRoleDto;
import com.dalveno.generic.dto.microservice.UserSelfDetailDto;
import com.dalveno.generic.response.OrganizationSettingsListResponse;
import com.dalveno.generic.response.OrganizationSettingsListResponseData;
import com.dalveno.generic.response.UserSelfDetailsResponseData;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.generic.response.akijFlour.SecondaryOrderListResponseData;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.redmin.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dao.AttendanceDao;
import dao.CustomerDao;
import dao.CustomerTypeDao;
import dao.DistributorDao;
import dao.KeyValueDao;
import dao.ProductBrandDao;
import dao.ProductDao;
import dao.ProductGroupDao;
import dao.ProductLineDao;
import dao.ProductTypeDao;
import dao.ProjectConsultantDao;
import dao.ProjectDemandDocumentTypeDao;
import dao.ProjectStatusDao;
import dao.ReachableMarketDao;
import dao.SearchIndexDao;
import dao.SiteDao;
import dao.SiteOwnerTypeDao;
import dao.SiteTypeDao;
import dao.TourPurposeDao;
import dao.TourTypeDao;
import dao.UserDao;
import dao.VisitStatusDao;
import dao.VisitTypeDao;

import api.OrganizationSettingsService;
import service.UserService;

import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;
import network.TokenRefresher;

import enums.OrderOption;
import model.Permission;
import enums.UserType;

import filter.DateRangeFilter;

import entity.KeyValueEntity;

import exception.MissingFieldException;

import mapper.DistributorMapper;
import mapper.ProductBrandMapper;
import mapper.ProductGroupMapper;
import mapper.ProductLineMapper;
import mapper.ReachableMarketMapper;

import model.AttendanceMapper;
import model.DailyShiftMapper;
import model.VisitPlanEntry;

import sync.CreditOptionSyncer;
import sync.CustomerSyncer;
import sync.DailyShiftSyncer;
import sync.DealerSyncer;
import sync.DistributorSyncer;
import sync.DistributorTypeSyncer;
import sync.LogCleaner;
import sync.MarketLevelSyncer;
import sync.ProductBrandSyncer;
import sync.ProductGroupSyncer;
import sync.ProductLineSyncer;
import sync.ProductSyncer;
import sync.ReachableMarketSyncer;
import sync.RouteSyncer;
import sync.TourPlanSyncer;
import sync.TransportModeSyncer;

import util.AppInfo;
import util.DateUtils;
import util.DialogUtils;
import util.Preferences;
import util.StringUtils;

import customer.CustomerTask;
import customer.CustomerTypeTask;

import binding.SyncListItemBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every task here is built with this activity as both its context and its listener, so all
 * results, whatever their type, arrive in the single onResult method and are told apart only by
 * their tag. The user and settings steps use anonymous Retrofit callbacks instead.
 */
public class SyncActivity extends DalveNoBaseActivity implements ResultListener {

    /**
     * Container for the status rows. A row is added only when its download starts, so the screen
     * lists only the items this user may sync, in the order they were started. The market row
     * appears later than its place in startDownloads suggests, because that start is deferred.
     */
    private LinearLayout ll;
    /**
     * Each row binding is inflated on its own in onSetupToolbar and is changed only through
     * updateRowStatus. Some rows report more than one task: the dealer row also shows failures of
     * tour types, customer types and order downloads, and the credit option row also reports
     * assets and visited customers.
     */
    private SyncListItemBinding uiUser;
    private SyncListItemBinding uiOrgSettings;
    private SyncListItemBinding uiDistributor;
    private SyncListItemBinding uiDistributorType;
    private SyncListItemBinding uiDealer;
    private SyncListItemBinding uiCustomer;
    private SyncListItemBinding uiProduct;
    private SyncListItemBinding uiProductLine;
    private SyncListItemBinding uiMarket;
    private SyncListItemBinding uiDailyShift;
    private SyncListItemBinding uiCreditOption;
    private SyncListItemBinding uiSite;
    private SyncListItemBinding uiProjectType;
    private SyncListItemBinding uiProjectOwnerType;
    private SyncListItemBinding uiTransportMode;
    private SyncListItemBinding uiMarketLevel;
    private SyncListItemBinding uiProjectConsultant;
    private SyncListItemBinding uiProjectDemandDocumentType;
    /**
     * Planned attendance row. The attendance list row uses the same label, so two rows with the
     * same text can appear.
     */
    private SyncListItemBinding uiAttendance;
    private SyncListItemBinding uiProductBrand;
    private SyncListItemBinding uiProductGroup;
    private SyncListItemBinding uiUserList;
    private SyncListItemBinding uiVisitTypeList;
    private SyncListItemBinding uiVisitStatusList;
    private SyncListItemBinding uiProductType;
    private SyncListItemBinding uiAppInfo;
    private SyncListItemBinding uiAttendanceList;
    private SyncListItemBinding uiTourPurpose;
    private SyncListItemBinding uiProjectStatus;
    private TextView tvPercentage;
    private LinearProgressIndicator syncProgressBar;
    /**
     * Number of tasks still outstanding. startDownloads resets it to a seed of one, adds one for
     * each download it starts and one for the app info task, and onTaskCompleted subtracts one for
     * each success. When it reaches zero or below, the sync is finished. Tasks added after
     * startDownloads, such as route plans, engagement or assets, raise it themselves.
     */
    private int totalTaskCount = 0;
    /**
     * Denominator of the percentage. It is fixed at the end of startDownloads to the full count,
     * seed included, and later grows only when the customer result schedules follow-up tasks.
     */
    private int totalScheduledTask = 0;
    /**
     * Numerator of the percentage, raised once per onTaskCompleted call. Failure paths never call
     * onTaskCompleted, so a failed download keeps the bar below 100 and keeps the screen from
     * moving on to home.
     */
    private int totalCompletedTask = 0;
    /**
     * Database taken from the application in setupContext. The deferred table clears and the tour
     * plan detail replacement use it, so it must be set before startSync runs.
     */
    private AppDatabase roomAppDatabase;
    /**
     * Created once in setupContext and reused when the product and customer downloads start.
     * clearLocalCaches builds fresh syncer instances of its own instead.
     */
    private ProductSyncer productSyncer;
    private CustomerSyncer customerSyncer;
    private RouteSyncer routeSyncer;
    /**
     * Set from the IS_FIRST_SYNC intent extra. When true, clearLocalCaches also wipes the search
     * index. It stays false when the extra, or the whole bundle, is missing.
     */
    private boolean isFirstSync = false;
    /**
     * Highest percentage shown so far. Scheduling follow-up tasks raises the denominator and can
     * lower the raw percentage, so onTaskCompleted shows this value instead, which keeps the bar
     * from moving backwards.
     */
    private int maxProgressReached = 0;


    @Override
    protected void setupLayout() {
        super.setupLayout();
        // Marks a sync as pending. Only onTaskCompleted clears the flag, once every task has
        // finished, so a sync that fails or stops part way keeps it set.
        AppPrefs.setShouldSync(this, true);
    }

    @Override
    protected void onSetupData() {
        super.onSetupData();
        // The bundle is null when the activity was started without extras, and isFirstSync then
        // keeps its default of false. clearLocalCaches reads the flag, so a value set after
        // startSync would not affect the search index clear.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isFirstSync = bundle.getBoolean("IS_FIRST_SYNC", false);
        }
    }


    @Override
    protected void setupContext() {
        super.setupContext();
        // The syncers and the database are set up here, before any download can start. The
        // download methods and the deferred clears use these fields.
        productSyncer = new ProductSyncer(this);
        DalveNoApplication app = (DalveNoApplication) this.getApplication();
        roomAppDatabase = app.getDatabase();
        customerSyncer = new CustomerSyncer(this);
        routeSyncer = new RouteSyncer(this);
        // Wipes the key-value table. The market names per level, the ordered-customer entries and
        // the visited-customer entries written later in this sync therefore replace those of
        // earlier syncs instead of adding to them.
        clearDatabaseCache();
        initPrefs();
    }

    @Override
    protected void onSetupToolbar() {
        super.onSetupToolbar();
        // startSync adds the user row to ll at once, so the container, the progress bar and every
        // row binding found or inflated here must exist before it runs.
        ll = findViewById(R.id.ll_status);
        syncProgressBar = findViewById(R.id.sync_progress_bar);
        tvPercentage = findViewById(R.id.tv_percentage);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and attachToParent false, so the row stays off screen until a
        // download adds its root to ll. Each row can be added only once, since an Android view can
        // have only one parent.
        uiUser = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiOrgSettings =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiDistributor =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiDistributorType =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiDealer = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiCustomer =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProduct = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProductBrand = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProductGroup = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiMarket = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiDailyShift =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiCreditOption =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiSite = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProjectType =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProjectOwnerType =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProjectStatus =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProjectConsultant =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProjectDemandDocumentType =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiAttendance =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiTransportMode =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiMarketLevel =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiUserList = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProductLine =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiVisitTypeList =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiVisitStatusList =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiProductType =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiAppInfo = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiAttendanceList =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        uiTourPurpose =
            DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
    }

    /**
     * Shows one row's state. The label is the item name and the status text joined by a colon and
     * a space, and the status id also chooses which indicator is visible: downloading shows the
     * progress bar, failed shows the failed view and completed shows the completed view. Any other
     * status id changes only the text and leaves the indicators as they were.
     */
    private void updateRowStatus(SyncListItemBinding ui, int status, int labelResourceId) {
        String statusLabel = String.format(
            "%s: %s",
            getString(labelResourceId),
            getString(status)
        );
        ui.syncItemLabel.setText(statusLabel);
        if (status == R.string.sync_downloading) {
            ui.syncItemProgressBar.setVisibility(View.VISIBLE);
            ui.syncItemStatusCompleted.setVisibility(View.GONE);
            ui.syncItemStatusFailed.setVisibility(View.GONE);
        } else if (status == R.string.sync_download_failed) {
            ui.syncItemProgressBar.setVisibility(View.GONE);
            ui.syncItemStatusCompleted.setVisibility(View.GONE);
            ui.syncItemStatusFailed.setVisibility(View.VISIBLE);
        } else if (status == R.string.sync_download_completed) {
            ui.syncItemProgressBar.setVisibility(View.GONE);
            ui.syncItemStatusCompleted.setVisibility(View.VISIBLE);
            ui.syncItemStatusFailed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startSync comes last, after the content view and setupLayout, because it adds the user
        // row to ll at once and starts the network chain.
        setContentView(R.layout.activity_sync);
        setupLayout();
        startSync();
    }

    private void startSync() {
        // Runs in this order: the start time is stored, old local data is cleared, and then the
        // user profile request begins the chain that ends in startDownloads.
        markSyncStarted();
        clearLocalCaches();
        downloadUserData();
    }

    private void markSyncStarted() {
        // Stored as the current time in milliseconds, written as a decimal string.
        AppPrefs.setSyncStartTime(this, String.valueOf(System.currentTimeMillis()));
    }

    private void initPrefs() {
        AppPrefs.init(this);
    }

    /**
     * Empties the local copies that this sync refills. The distributor, product, reachable market,
     * daily shift, dealer and tour plan stores are cleared, the customer and route stores are
     * refreshed, and logs are cleaned up. The search index is kept unless this is a first sync.
     */
    private void clearLocalCaches() {
        DistributorSyncer distributorSyncer = new DistributorSyncer(this);
        distributorSyncer.clear();
        new CustomerSyncer(this).refresh();
        new RouteSyncer(this).refresh();
        new ProductSyncer(this).clear();
        new LogCleaner(this).cleanup();
        ReachableMarketSyncer reachableMarketSyncer = new ReachableMarketSyncer(this);
        reachableMarketSyncer.clear();
        new DailyShiftSyncer(this).clear();
        new DealerSyncer(this).clear();
        new TourPlanSyncer(this).clear();
        // This clear is only scheduled, not run, so the market-level and route tables are emptied
        // after the current main-thread work finishes.
        clearAppDatabaseTables();
        if (isFirstSync) {
            clearSearchIndex();
        }
    }

    private void clearAppDatabaseTables() {
        // observeOn with the main-thread scheduler posts the delete instead of running it inline.
        // The method reference resolves to the static overload because that is the one taking an
        // AppDatabase, and the returned Disposable is dropped.
        Observable
            .just(roomAppDatabase)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncActivity::clearAppDatabaseTables);
    }

    private static void clearAppDatabaseTables(AppDatabase appDatabase) {
        // Runs inside the single posted step scheduled by the instance method of the same name;
        // both deletes happen together there.
        appDatabase.getMarketLevelDao().deleteAll();
        appDatabase.getRouteDao().deleteAll();
    }

    /**
     * Deletes all search index rows.
     */
    private void clearSearchIndex() {
        DalveNoApplication app = (DalveNoApplication)this.getApplication();
        AppDatabase appDatabase = app.getDatabase();
        SearchIndexDao searchIndexDao = SearchIndexDao.getInstance(appDatabase);
        searchIndexDao.deleteAll();
    }

    private void clearDatabaseCache() {
        DalveNoApplication app = (DalveNoApplication) getApplication();
        AppDatabase appDatabase = app.getDatabase();
        KeyValueDao keyValueDao = KeyValueDao.getInstance(appDatabase);
        keyValueDao.deleteAll();
    }

    private void clearTransientData() {
        // Asks the tour plan syncer to drop its transient entries. The tour plan, route plan and
        // visited-customer handlers each call this just before saving their own results.
        TourPlanSyncer tourPlanSyncer = new TourPlanSyncer(this);
        tourPlanSyncer.clearTransient();
    }

    private void downloadCustomerEngagement() {
        // Started from the customer result, after startDownloads has already fixed the totals, so
        // it raises both the outstanding count and the denominator itself. Without the engagement
        // permission nothing is started and nothing is counted.
        if (PermissionUtils.hasPermission(this, Permission.VIEW_CUSTOMER_ENGAGEMENT)) {
            ++totalScheduledTask;
            ++totalTaskCount;
            VisitedCustomerIdListTask task = new VisitedCustomerIdListTask(this, this);
            task.setShowProgress(false);
            task.execute();
        }
    }

    private void downloadNotices() {
        // Notices get no status row. The caller counts the task, and its result only sets the
        // update alert flag.
        NoticeTask task = new NoticeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }


    /**
     * Dialog click callback. The button index is ignored, and any confirmation leads to the login
     * screen.
     */
    private void onNotAuthorisedConfirmed(DialogInterface dialog, int which) {
        navigateToLogin();
    }

    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back from login does not return here.
        this.finish();
    }

    private void downloadUserAuthorities() {
        // Last step of the chain. Its result arrives in onResult under the UserSelfDetailsTask
        // tag, which records whether the user has subordinates and then calls startDownloads; that
        // is the only path to the bulk downloads.
        UserSelfDetailsTask task = new UserSelfDetailsTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void handleOrganizationSettings(OrganizationSettingsListResponse body) {
        // Checks the settings response and decides whether the sync may go on. A missing data
        // block or settings list raises MissingFieldException, and the catch shows it in the error
        // alert. Unlike handleUserSelf, an exception here leaves the row status unchanged and
        // starts nothing further.
        try {
            checkResponse(body);
            OrganizationSettingsListResponseData data = body.getData();
            if (data == null) {
                throw new MissingFieldException("Data");
            }
            List<ModularSettingsDTO> settings = data.getContent();
            UserSession.saveSettings(this, settings);
            if (settings == null) {
                throw new MissingFieldException("Settings List");
            }
            UserDTO user = UserSession.getUser(this);
            // Blocks the sync only when both conditions hold: the user's type name matches the
            // distributor user type, and the organization setting that forbids distributor users
            // in this app is on. Either condition alone lets the sync continue.
            if (
                StringUtils.isSameText(user.getUserType(), UserType.DISTRIBUTOR_USER.getName()) &&
                    SettingsPrefs.getBooleanSetting(
                        this,
                        OrderOption.DO_NOT_ALLOW_DISTRIBUTOR_USER_IS_SFA_APP
                    )
            ) {
                // Clears stored preferences before telling the user. No further step is started,
                // so the sync ends here, and confirming the dialog opens the login screen.
                Preferences.clearAll(this);
                updateRowStatus(
                    uiOrgSettings,
                    R.string.sync_download_failed,
                    R.string.sync_organization_settings
                );
                showMessageDialogNoTitle(
                    getResources().getString(R.string.alert_dialog_user_not_authorised),
                    this::onNotAuthorisedConfirmed
                );
            } else {
                updateRowStatus(
                    uiOrgSettings,
                    R.string.sync_download_completed,
                    R.string.sync_organization_settings
                );
                // Starts the authorities step. startDownloads later reassigns both counters, so
                // the totals used for progress are the ones it computes.
                downloadUserAuthorities();
                ++totalScheduledTask;
                ++totalTaskCount;
            }
        } catch (Exception ex) {
            showTitledAlert(R.string.dialog_title_error, ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void downloadOrganizationSettings() {
        // Second step of the chain, started only after the user profile is saved. The row shows as
        // downloading before the request is queued, and the request body is a SearchCriteriaDTO
        // with nothing set on it here.
        Retrofit client = ApiClientFactory.createBizService(this);
        updateRowStatus(
            uiOrgSettings,
            R.string.sync_downloading,
            R.string.sync_organization_settings
        );
        ll.addView(uiOrgSettings.getRoot());
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        Call<OrganizationSettingsListResponse> call = client
            .create(OrganizationSettingsService.class)
            .body(searchCriteria);
        // Retrofit on Android delivers these callbacks on the main thread, which lets both methods
        // update views and show dialogs directly.
        call.enqueue(new Callback<OrganizationSettingsListResponse>() {
            @Override
            public void onFailure(
                Call<OrganizationSettingsListResponse> call,
                Throwable t
            ) {
                // On a network failure the error dialog is shown and the row is marked failed.
                // Nothing retries, so the chain and the sync stop here.
                DialogUtils.showErrorDialog(
                    SyncActivity.this,
                    R.string.dialog_title_error,
                    R.string.common_network_error_message
                );
                updateRowStatus(
                    uiOrgSettings,
                    R.string.sync_download_failed,
                    R.string.sync_organization_settings
                );
            }

            @Override
            public void onResponse(
                Call<OrganizationSettingsListResponse> call,
                Response<OrganizationSettingsListResponse> response
            ) {
                try {
                    // On an expired session the token is refreshed and the user is told. This
                    // request is not repeated and the row stays in its downloading state, so the
                    // sync does not go on.
                    if (response.code() == 401) {
                        TokenRefresher.refresh(context);
                        showResourceAlert(
                            R.string.dialog_title_error,
                            R.string.common_refresh_token_updated
                        );
                    } else if (response.isSuccessful() || response.body() != null) {
                        OrganizationSettingsListResponse body = response.body();
                        handleOrganizationSettings(body);
                    } else {
                        // With no parsed body, Jackson reads the raw error body as JSON into the
                        // same response type, so a server error payload goes through the same
                        // handler. A missing body, or one that is not JSON, throws and falls to
                        // the catch below.
                        String bodyString = response.errorBody().string();
                        OrganizationSettingsListResponse body = new ObjectMapper().readValue(
                            bodyString,
                            OrganizationSettingsListResponse.class
                        );
                        handleOrganizationSettings(body);
                    }
                } catch (Exception ex) {
                    // A body that can't be read shows the error and marks the row failed, as a
                    // network failure does.
                    ex.printStackTrace();
                    showTitledAlert(R.string.dialog_title_error, ex.getMessage());
                    updateRowStatus(uiOrgSettings, R.string.sync_download_failed, R.string.sync_organization_settings);
                }
            }
        });
    }

    private void handleUserSelf(UserSelfResponse body) {
        // First handler in the chain. It stores the user, writes the user's market names by level,
        // marks the row completed and only then requests the organization settings. A missing data
        // block or user throws, the row is marked failed and the chain stops.
        try {
            checkResponse(body);
            UserSelfResponseData data = body.getData();
            if (data == null) {
                throw new MissingFieldException("Data");
            }
            UserDTO user = data.getUser();
            if (user == null) {
                throw new MissingFieldException("User");
            }
            // handleOrganizationSettings reads the user back through UserSession.getUser for its
            // distributor check, so this save has to come before the settings request.
            UserSession.saveUser(this, user);
            DalveNoApplication app = (DalveNoApplication) this.getApplication();
            AppDatabase appDatabase = app.getDatabase();
            KeyValueDao keyValueDao = KeyValueDao.getInstance(appDatabase);
            saveUserMarkets(user, keyValueDao);
            updateRowStatus(
                uiUser,
                R.string.sync_download_completed,
                R.string.sync_user_data
            );
            downloadOrganizationSettings();
        } catch (Exception ex) {
            showTitledAlert(R.string.dialog_title_error, ex.getMessage());
            updateRowStatus(uiUser, R.string.sync_download_failed, R.string.sync_user_data);
        }
    }


    private void saveCreditCustomers(List<Long> customerIds) {
        // Turns each visited customer id into a visit entry dated today, holding a customer object
        // with only its id, and saves them all together through the tour plan syncer. An empty
        // list saves nothing, while a null id still produces an entry.
        TourPlanSyncer tourPlanSyncer = new TourPlanSyncer(this);
        if (StringUtils.isNotEmpty(customerIds)) {
            List<VisitPlanEntry> visits = new ArrayList<>();
            for (Long customerId : customerIds) {
                VisitPlanEntry visit = new VisitPlanEntry();
                CustomerDTO customerDTO = new CustomerDTO();
                customerDTO.setId(customerId);
                visit.setCustomer(customerDTO);
                visit.setDate(DateUtils.formatDate(Calendar.getInstance()));
                visits.add(visit);
            }
            tourPlanSyncer.saveCreditCustomers(visits);
        }
    }

    private Map<Long, List<MarketDTO>> groupMarketsByLevel(List<MarketDTO> markets) {
        // Sorts the list in place by rank, then groups it by market level id in a LinkedHashMap.
        // Levels keep the order in which their best-ranked market appears, and each level's list
        // stays in rank order. For A (level 1, rank 2), B (level 2, rank 1) and C (level 1, no
        // rank), the sort gives B, A, C and the map {2: [B], 1: [A, C]}. Markets with no level are
        // dropped.
        Map<Long, List<MarketDTO>> marketMap = new LinkedHashMap<>();
        if (StringUtils.isNotEmpty(markets)) {
            sortMarkets(markets);
            for (MarketDTO market : markets) {
                if (market.getMarketLevel() != null) {
                    Long marketLevelId = market.getMarketLevel().getId();
                    List<MarketDTO> levelMarkets = marketMap.get(market.getMarketLevel().getId());
                    if (levelMarkets == null) {
                        levelMarkets = new ArrayList<>();
                    }
                    levelMarkets.add(market);
                    marketMap.put(marketLevelId, levelMarkets);
                }
            }
        }
        return marketMap;
    }

    private void sortMarkets(List<MarketDTO> markets) {
        // Sorting changes the caller's list. saveUserMarkets passes a list it has just built, so
        // the user's own market list keeps its order.
        if (StringUtils.isNotEmpty(markets)) {
            Collections.sort(markets, SyncActivity::compareMarketRank);
        }
    }

    // Markets without a rank are ordered after ranked ones
    private static int compareMarketRank(MarketDTO first, MarketDTO second) {
        if (first.getMarketRank() == null && second.getMarketRank() == null) {
            return 0;
        }
        if (first.getMarketRank() == null) {
            return 1;
        }
        if (second.getMarketRank() == null) {
            return -1;
        }
        // Both ranks are present here, so their natural order decides. Equal ranks keep their
        // relative order because Collections.sort is stable.
        return first.getMarketRank().compareTo(second.getMarketRank());
    }

    private void saveLastSyncDate() {
        // Stores the finish time in milliseconds. On the next sync, the customer handler checks
        // that this value is non-empty before fetching route or tour plans.
        String lastSyncDate = String.valueOf(System.currentTimeMillis());
        AppPrefs.setLastSyncTime(this, lastSyncDate);
    }

    private void saveUserMarkets(UserDTO user, KeyValueDao keyValueDao) {
        // Collects each non-null market of the user, together with its non-null parent markets,
        // into one flat list, then saves their names grouped by level. A parent shared by two user
        // markets is added twice, so its name appears twice in that level's value. A user with no
        // market list saves nothing.
        if (user != null) {
            List<MarketDTO> userMarkets = user.getMarketList();
            if (userMarkets != null) {
                List<MarketDTO> marketList = new ArrayList<>();
                for (MarketDTO userMarket : userMarkets) {
                    if (userMarket != null) {
                        marketList.add(userMarket);
                        List<MarketDTO> parentMarkets = userMarket.getParentMarketList();
                        if (parentMarkets != null) {
                            for (MarketDTO parentMarket : parentMarkets) {
                                if (parentMarket != null) {
                                    marketList.add(parentMarket);
                                }
                            }
                        }
                    }
                }
                Map<Long, List<MarketDTO>> marketMap = groupMarketsByLevel(marketList);
                saveMarketLevelMarkets(marketMap, keyValueDao);
            }
        }
    }

    private void saveMarketLevelMarkets(
        Map<Long, List<MarketDTO>> marketMap,
        KeyValueDao keyValueDao
    ) {
        // Writes one key-value entry per level: the key is the level id as text, and the value is
        // the names joined by commas. A level 2 holding North and South becomes key 2 with value
        // North,South. A null name is written as the text null, because String.join appends it
        // that way.
        if (marketMap != null) {
            for (Long marketLevelId : marketMap.keySet()) {
                if (marketLevelId != null) {
                    List<MarketDTO> marketList = marketMap.get(marketLevelId);
                    if (marketList != null) {
                        List<String> marketNames = new ArrayList<>();
                        for (MarketDTO market : marketList) {
                            if (market != null) {
                                marketNames.add(market.getMarketName());
                            }
                        }
                        String keyValue = String.join(",", marketNames);
                        Calendar now = Calendar.getInstance();
                        KeyValueEntity keyValueEntity = new KeyValueEntity();
                        keyValueEntity.setKey(String.valueOf(marketLevelId));
                        keyValueEntity.setValue(keyValue);
                        keyValueEntity.setUpdateTime(now);
                        keyValueDao.insert(keyValueEntity);
                    }
                }
            }
        }
    }

    private void saveSecondaryOrderCustomers(List<SecondaryOrderDTO> orders) {
        // For each order that has a customer, writes an entry under that customer's
        // ordered-customer key. The value is the current date and time, a comma and the customer
        // name. Null orders and orders without a customer are skipped.
        if (StringUtils.isNotEmpty(orders)) {
            for (SecondaryOrderDTO order : orders) {
                if (order != null && order.getCustomer() != null) {
                    DalveNoApplication app = (DalveNoApplication) this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    String key = AppPrefs.orderedCustomerKey(order.getCustomer().getId());
                    String value = DateUtils.formatDateTime(Calendar.getInstance()) + ","
                        + order.getCustomer().getCustomerName();
                    KeyValueDao dao = KeyValueDao.getInstance(appDatabase);
                    dao.save(key, value);
                }
            }
        }
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before home starts, so Back
        // from home cannot reach this screen or anything beneath it.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        startActivity(intent);
        this.finish();
    }

    private void onTaskCompleted() {
        // Records one successful task and refreshes the bar. With totalScheduledTask at 5, the
        // completions give 20, 40, 60, 80 and 100 percent through integer division, and the fifth
        // drops totalTaskCount to 0 and ends the sync. Each task must reach this exactly once: a
        // missing call keeps the count from reaching zero, and an extra one ends the sync early.
        --totalTaskCount;
        ++totalCompletedTask;
        // Guards the division. In this branch the bar is set to full, but the percentage text is
        // left as it was.
        if (totalScheduledTask == 0) {
            syncProgressBar.setProgress(100);
        } else {
            int progress = (totalCompletedTask * 100) / totalScheduledTask;
            // If the customer result arrives as the fourth completion of 5 and adds two tasks, it
            // is counted as 4 of 7, which is 57 percent, so the stored 60 is shown instead.
            maxProgressReached = progress < maxProgressReached ? maxProgressReached : progress;
            // Caps the value at 100 in case completions outnumber the scheduled total.
            progress = maxProgressReached > 100 ? 100 : maxProgressReached;
            syncProgressBar.setProgress(progress);
            String progressText = progress + getResources().getString(R.string.common_percentage);
            tvPercentage.setText(progressText);
        }
        if (totalTaskCount <= 0) {
            // Ending the sync saves the finish time, clears the pending-sync flag, stores the app
            // version name through setLastSyncDate and opens home.
            saveLastSyncDate();
            AppPrefs.setShouldSync(this, false);
            AppPrefs.setLastSyncDate(this, AppInfo.getVersionName());
            navigateToHome();
        }
    }

    private void downloadUserData() {
        // Start of the chain, and the first row on screen. The profile response goes to
        // handleUserSelf, which on success requests the organization settings. The handling of a
        // 401 and of an error body matches downloadOrganizationSettings.
        Retrofit client = ApiClientFactory.createBizService(this);
        updateRowStatus(uiUser, R.string.sync_downloading, R.string.sync_user_data);
        ll.addView(uiUser.getRoot());
        Call<UserSelfResponse> call = client.create(UserService.class).getUserSelf();
        call.enqueue(new Callback<UserSelfResponse>() {
            @Override
            public void onFailure(Call<UserSelfResponse> call, Throwable t) {
                DialogUtils.showErrorDialog(
                    SyncActivity.this,
                    R.string.dialog_title_error,
                    R.string.common_network_error_message
                );
                updateRowStatus(uiUser, R.string.sync_download_failed, R.string.sync_user_data);
            }

            @Override
            public void onResponse(
                Call<UserSelfResponse> call,
                Response<UserSelfResponse> response
            ) {
                try {
                    if (response.code() == 401) {
                        TokenRefresher.refresh(context);
                        showResourceAlert(
                            R.string.dialog_title_error,
                            R.string.common_refresh_token_updated
                        );
                    } else if (response.isSuccessful() || response.body() != null) {
                        UserSelfResponse body = response.body();
                        handleUserSelf(body);
                    } else {
                        String bodyString = response.errorBody().string();
                        UserSelfResponse body = new ObjectMapper().readValue(
                            bodyString,
                            UserSelfResponse.class
                        );
                        handleUserSelf(body);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showTitledAlert(R.string.dialog_title_error, ex.getMessage());
                    updateRowStatus(uiUser, R.string.sync_download_failed, R.string.sync_user_data);
                }
            }
        });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe for the market clear
     * is not kept.
     */
    @SuppressLint("CheckResult")
    private void startDownloads() {
        // Seed of one that the onTaskCompleted call at the end consumes. Progress therefore shows
        // a first step at once, and the count stays above zero while downloads are still being
        // started.
        totalTaskCount = 1;
        if (
            PermissionUtils.hasAnyPermission(
                this,
                Permission.VIEW_PRODUCT,
                Permission.PRODUCT_LIST_APP_TREE_VIEW,
                Permission.PRODUCT_LIST_APP_FOLDER_VIEW,
                Permission.PRODUCT_LIST_APP_PLAIN_LIST
            )
        ) {
            // Each gated download follows the same pattern: the count is raised before the task
            // starts, and the task's success branch in onResult lowers it again.
            ++totalTaskCount;
            downloadProducts();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_DISTRIBUTOR)) {
            ++totalTaskCount;
            downloadDistributors();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_DISTRIBUTOR_TYPE)) {
            ++totalTaskCount;
            downloadDistributorTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_DEALER)) {
            ++totalTaskCount;
            downloadDealers();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_CUSTOMER)) {
            ++totalTaskCount;
            downloadCustomers();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_MARKET)) {
            ++totalTaskCount;
            // The market table clear and the market download are deferred together through the
            // main-thread scheduler. The market row therefore appears after the rows started
            // directly in this pass.
            Observable.just(roomAppDatabase)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::clearMarketsAndDownload);
        }


        // Daily shifts need both the view permission and one of the three attendance submission
        // permissions.
        if (
            PermissionUtils.hasPermission(this, Permission.VIEW_DAILY_SHIFT) &&
                PermissionUtils.hasAnyPermission(
                    this,
                    Permission.SUBMIT_ATTENDANCE,
                    Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
                    Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE
                )
        ) {
            ++totalTaskCount;
            downloadDailyShifts();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_CREDIT_OPTION)) {
            ++totalTaskCount;
            downloadCreditOptions();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PRODUCT_LINE)) {
            ++totalTaskCount;
            downloadProductLines();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PRODUCT_TYPE)) {
            ++totalTaskCount;
            downloadProductTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PRODUCT_BRAND)) {
            ++totalTaskCount;
            downloadProductBrands();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PRODUCT_GROUP)) {
            ++totalTaskCount;
            downloadProductGroups();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT)) {
            ++totalTaskCount;
            downloadSites();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT_TYPE)) {
            ++totalTaskCount;
            downloadSiteTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT_OWNER_TYPE)) {
            ++totalTaskCount;
            downloadSiteOwnerTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT_STATUS)) {
            ++totalTaskCount;
            downloadProjectStatuses();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT_CONSULTANT)) {
            ++totalTaskCount;
            downloadProjectConsultants();
        }

        if (
            PermissionUtils.hasPermission(
                this,
                Permission.VIEW_PROJECT_DEMAND_DOCUMENT_TYPE
            )
        ) {
            ++totalTaskCount;
            downloadProjectDemandDocumentTypes();
        }

        // Planned attendance needs any one of the same three submission permissions that also gate
        // daily shifts above.
        if (
            PermissionUtils.hasAnyPermission(
                this,
                Permission.SUBMIT_ATTENDANCE,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE
            )
        ) {
            ++totalTaskCount;
            downloadAttendance();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_TRANSPORT_MODE)) {
            ++totalTaskCount;
            downloadTransportModes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_MARKET_LEVEL)) {
            ++totalTaskCount;
            downloadMarketLevels();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_USER)) {
            ++totalTaskCount;
            downloadUsers();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_VISIT_TYPE)) {
            ++totalTaskCount;
            downloadVisitTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_VISIT_STATUS)) {
            ++totalTaskCount;
            downloadVisitStatuses();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_NOTICE)) {
            downloadNotices();
            ++totalTaskCount;
        }

        // Gated by the session's attendance setting rather than by a permission. Like notices just
        // above, the task starts before the count is raised.
        if (StringUtils.isTrue(UserSession.isUserAttendanceEnabled(this))) {
            downloadAttendanceList();
            ++totalTaskCount;
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_CUSTOMER_TYPE)) {
            ++totalTaskCount;
            downloadCustomerTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.VIEW_TOUR_TYPE)) {
            ++totalTaskCount;
            downloadTourTypes();
        }

        if (PermissionUtils.hasPermission(this, Permission.TOUR_PURPOSE_VIEW)) {
            ++totalTaskCount;
            downloadTourPurposes();
        }

        // The three order-view permissions take precedence, and the selling price order list is
        // fetched only when none of them is held, so at most one order download runs.
        if (
            PermissionUtils.hasAnyPermission(
                this,
                Permission.SECONDARY_ORDER_OLD_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER
            )
        ) {
            ++totalTaskCount;
            downloadSecondaryOrders();
        } else if (PermissionUtils.hasPermission(this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
            ++totalTaskCount;
            downloadSellingPriceOrders();
        }
        // Always runs, whatever the permissions. Its count is the increment in the next
        // assignment.
        downloadAppUpdateInfo();

        // Fixes the denominator. With three permitted downloads the count goes from 1 to 4 and
        // then to 5 here, so totalScheduledTask is 5. The call below completes the seed, leaving 4
        // outstanding and showing 20 percent.
        totalScheduledTask = ++totalTaskCount;
        onTaskCompleted();
    }

    private void downloadTourTypes() {
        // Tour types get no row of their own, and a failure is shown on the dealer row.
        TourTypeTask task = new TourTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadCustomerTypes() {
        CustomerTypeTask task = new CustomerTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
        // The customer type flag is set as soon as the request starts, before any result arrives,
        // so it stays set even when the download fails.
        AppPrefs.setCustomerTypeSynced(this, true);
    }

    private void downloadSecondaryOrders() {
        // Asks for today's orders only, since both ends of the range are now, sorted ascending by
        // creation time. The handler stores each ordered customer in the key-value table.
        DateRangeFilter dateRangeFilter = new DateRangeFilter();
        dateRangeFilter.setFromDate(Calendar.getInstance());
        dateRangeFilter.setToDate(Calendar.getInstance());
        SecondaryOrderListTask task = new SecondaryOrderListTask(this, this);
        task.setShowProgress(false);
        task.setSortOrder("asc");
        task.setSortBy("CreatedAt");
        task.setFilter(dateRangeFilter);
        task.execute();
    }


    private List<SecondaryOrderDTO> toSecondaryOrderDtos(List<SecondaryOrderListDto> records) {
        // Keeps only what saveSecondaryOrderCustomers needs, the customer id and name. Empty input
        // gives null rather than an empty list. A record with no customer becomes an order with no
        // customer, which the save step skips.
        List<SecondaryOrderDTO> secondaryOrders = null;
        if (StringUtils.isNotEmpty(records)) {
            secondaryOrders = new ArrayList<>();
            for (SecondaryOrderListDto record : records) {
                SecondaryOrderDTO order = new SecondaryOrderDTO();
                if (record.getCustomer() != null) {
                    CustomerDTO customerDTO = new CustomerDTO();
                    customerDTO.setId(record.getCustomer().getId());
                    customerDTO.setCustomerName(record.getCustomer().getName());
                    order.setCustomer(customerDTO);
                }
                secondaryOrders.add(order);
            }
        }
        return secondaryOrders;
    }

    private void downloadCustomers() {
        // Refreshes the customer and route syncers and empties the customer table, then runs the
        // task with the database. The customer branch of onResult saves nothing itself; instead it
        // schedules route or tour plans, engagement and assets.
        ll.addView(uiCustomer.getRoot());
        updateRowStatus(uiCustomer, R.string.sync_downloading, R.string.sync_customer);
        customerSyncer.refresh();
        routeSyncer.refresh();
        DalveNoApplication app = (DalveNoApplication) this.getApplication();
        AppDatabase appDatabase = app.getDatabase();
        CustomerDao dao = CustomerDao.getInstance(appDatabase);
        dao.deleteAll();
        CustomerTask task = new CustomerTask(this, this);
        task.runWith(appDatabase);
    }


    private void saveCustomerIdsWithoutName(List<Long> customerIds) {
        // Writes one visited-customer entry per non-null id. The value is the current date and
        // time, a comma and the fixed text empty name, since the id list carries no names.
        if (StringUtils.isNotEmpty(customerIds)) {
            for(Long customerId: customerIds) {
                if (customerId != null) {
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    String key = AppPrefs.visitedCustomerKey(customerId);
                    String value = DateUtils.formatDateTime(Calendar.getInstance()) + "," + "empty name";
                    KeyValueDao dao = KeyValueDao.getInstance(appDatabase);
                    dao.save(key, value);
                }
            }
        }
    }

    private void downloadProducts() {
        // Clears the product syncer and empties the product table, then runs the task with the
        // database. The product branch of onResult only marks the row and counts the task.
        ll.addView(uiProduct.getRoot());
        updateRowStatus(uiProduct, R.string.sync_downloading, R.string.sync_product);
        productSyncer.clear();
        DalveNoApplication app = (DalveNoApplication) this.getApplication();
        AppDatabase appDatabase = app.getDatabase();
        ProductDao dao = ProductDao.getInstance(appDatabase);
        dao.deleteAll();
        ProductTask task = new ProductTask(this, this);
        task.runWith(appDatabase);
    }

    private void downloadProductTypes() {
        ll.addView(uiProductType.getRoot());
        updateRowStatus(uiProductType, R.string.sync_downloading, R.string.sync_product_type);
        ProductTypeTask task = new ProductTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadProductBrands() {
        ll.addView(uiProductBrand.getRoot());
        updateRowStatus(
            uiProductBrand,
            R.string.sync_downloading,
            R.string.sync_product_brand
        );
        ProductBrandTask task = new ProductBrandTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadProductGroups() {
        ll.addView(uiProductGroup.getRoot());
        updateRowStatus(
            uiProductGroup,
            R.string.sync_downloading,
            R.string.sync_product_group
        );
        ProductGroupTask task = new ProductGroupTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadSites() {
        // Same pattern as products: the site table is emptied and the task is given the database,
        // and the handler only marks the row.
        ll.addView(uiSite.getRoot());
        updateRowStatus(uiSite, R.string.sync_downloading, R.string.sync_site);
        DalveNoApplication app = (DalveNoApplication) this.getApplication();
        AppDatabase appDatabase = app.getDatabase();
        SiteDao siteDao = SiteDao.getInstance(appDatabase);
        siteDao.deleteAll();
        SiteTask siteTask = new SiteTask(this, this);
        siteTask.runWith(appDatabase);
    }

    private void downloadProjectConsultants() {
        ll.addView(uiProjectConsultant.getRoot());
        updateRowStatus(
            uiProjectConsultant,
            R.string.sync_downloading,
            R.string.sync_project_consultant
        );
        ProjectConsultantTask task = new ProjectConsultantTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadProjectDemandDocumentTypes() {
        ll.addView(uiProjectDemandDocumentType.getRoot());
        updateRowStatus(
            uiProjectDemandDocumentType,
            R.string.sync_downloading,
            R.string.sync_project_demand_document_type
        );
        ProjectDemandDocumentTypeTask task = new ProjectDemandDocumentTypeTask(
            this,
            this
        );
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadProjectStatuses() {
        ll.addView(uiProjectStatus.getRoot());
        updateRowStatus(
            uiProjectStatus,
            R.string.sync_downloading,
            R.string.sync_project_status
        );
        ProjectStatusLoader loader = new ProjectStatusLoader(this, this);
        loader.setShowProgress(false);
        loader.execute();
    }

    private void downloadSiteTypes() {
        ll.addView(uiProjectType.getRoot());
        updateRowStatus(uiProjectType, R.string.sync_downloading, R.string.sync_site_type);
        SiteTypeTask task = new SiteTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadSiteOwnerTypes() {
        ll.addView(uiProjectOwnerType.getRoot());
        updateRowStatus(
            uiProjectOwnerType,
            R.string.sync_downloading,
            R.string.sync_site_owner_type
        );
        SiteOwnerTypeTask task = new SiteOwnerTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadCreditOptions() {
        // The credit option row is also updated by the asset and visited-customer results, so its
        // final state reflects whichever of them reported last.
        ll.addView(uiCreditOption.getRoot());
        updateRowStatus(
            uiCreditOption,
            R.string.sync_downloading,
            R.string.sync_credit_option
        );
        CreditOptionTask task = new CreditOptionTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadDailyShifts() {
        ll.addView(uiDailyShift.getRoot());
        updateRowStatus(
            uiDailyShift,
            R.string.sync_downloading,
            R.string.sync_daily_shift
        );
        DailyShiftTask task = new DailyShiftTask(this, this);
        // Not refresh-only, and not saved by the task. The daily shift branch clears the syncer
        // and saves the mapped list itself.
        task.setRefreshOnly(false);
        task.setShowProgress(false);
        task.setSaveLocally(false);
        task.execute();
    }

    private void downloadDistributors() {
        // The result, matched by the loader's TAG, fills both the distributor syncer and the
        // distributor table.
        updateRowStatus(uiDistributor, R.string.sync_downloading, R.string.sync_distributor);
        ll.addView(uiDistributor.getRoot());
        DistributorSyncLoader loader = new DistributorSyncLoader(this, this);
        loader.setShowProgress(false);
        loader.execute();
    }

    private void downloadDistributorTypes() {
        ll.addView(uiDistributorType.getRoot());
        updateRowStatus(
            uiDistributorType,
            R.string.sync_downloading,
            R.string.sync_distributor_type
        );
        DistributorTypeTask task = new DistributorTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void saveTourPlanSyncTime(Calendar now) {
        // Stamps the tour plan syncer with the time of this download. Both plan handlers call this
        // after saving their targets.
        TourPlanSyncer tourPlanSyncer = new TourPlanSyncer(this);
        tourPlanSyncer.saveLastSyncTime(now);
    }

    /**
     * Collects distinct market ids (as text) and customer ids from all plans. The HashSets remove
     * duplicates, and the original order is lost. Empty sets are not saved; both callers run
     * clearTransientData just before this. Each plan also becomes a tour_plan_detail row (its id,
     * no amount), replacing the rows of the earlier plan.
     */
    private void saveTourPlanTargets(List<TourPlanDetailDTO> tourPlans) {
        Set<String> marketIds = new HashSet<>();
        Set<Long> customerIds = new HashSet<>();
        TourPlanSyncer tourPlanSyncer = new TourPlanSyncer(this);
        List<TourPlanDetail> details = new ArrayList<>();
        if (StringUtils.isNotEmpty(tourPlans)) {
            for (TourPlanDetailDTO tourPlan : tourPlans) {
                // A missing id is stored as 0. Plans built from route records by toTourPlanDetails
                // never have an id, so each of them becomes a 0 row.
                details.add(new TourPlanDetail(tourPlan.getId() == null ? 0 : tourPlan.getId(), null));
                if (tourPlan.getMarket() != null) {
                    marketIds.add(String.valueOf(tourPlan.getMarket().getId()));
                }
                if (StringUtils.isNotEmpty(tourPlan.getCustomerList())) {
                    for (TourPlanDetailCustomerDTO customer : tourPlan.getCustomerList()) {
                        if (customer.getCustomer() != null) {
                            customerIds.add(customer.getCustomer().getId());
                        }
                    }
                }
            }
        }
        // Runs even when no plan arrived, with an empty list.
        TourPlanDetailDao.getInstance(roomAppDatabase).replaceAll(details);
        if (!marketIds.isEmpty()) {
            List<String> marketIdList = new ArrayList<>(marketIds);
            tourPlanSyncer.saveMarketIds(marketIdList);
        }
        if (!customerIds.isEmpty()) {
            List<Long> customerIdList = new ArrayList<>(customerIds);
            tourPlanSyncer.saveCustomerIds(customerIdList);
        }
    }

    private void downloadUsers() {
        // Users are saved into the user table by the UserListTask branch of onResult.
        ll.addView(uiUserList.getRoot());
        updateRowStatus(uiUserList, R.string.sync_downloading, R.string.sync_user_list);
        UserListTask task = new UserListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadVisitTypes() {
        ll.addView(uiVisitTypeList.getRoot());
        updateRowStatus(
            uiVisitTypeList,
            R.string.sync_downloading,
            R.string.sync_visit_type_list
        );
        VisitTypeTask task = new VisitTypeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadVisitStatuses() {
        ll.addView(uiVisitStatusList.getRoot());
        updateRowStatus(
            uiVisitStatusList,
            R.string.sync_downloading,
            R.string.sync_visit_status_list
        );
        VisitStatusTask task = new VisitStatusTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadDealers() {
        // The dealer row also serves as the failure row for tour types, customer types and order
        // downloads, so it can show failed even when the dealer download itself succeeded.
        ll.addView(uiDealer.getRoot());
        updateRowStatus(uiDealer, R.string.sync_downloading, R.string.sync_dealer);
        DealerTask task = new DealerTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadRoutePlans() {
        // Route plans arrive under the CurrentRoutePresenter tag. They are converted to tour plan
        // details and then saved the same way as tour plans.
        CurrentRoutePresenter task = new CurrentRoutePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadTourPlan() {
        // Requests the current user's tour plan for today. The customer handler raises both
        // counters for it before making this call.
        TourPlanList task = new TourPlanList(this, this);
        task.setShowProgress(false);
        task.setUserId(UserSession.getUserId(this));
        task.setDate(Calendar.getInstance());
        task.execute();
    }

    @Override
    public void onResult(ResultEvent result) {
        // A null event is dropped without counting anything.
        if (result == null) {
            return;
        }
        if (StringUtils.isEqual(result.getTag(), DailyShiftTask.requestTag)) {
            try {
                // An EmptyResult is thrown as an exception so that the catch marks the row failed.
                // Most branches below use the same shape.
                if (!(result.getResult() instanceof EmptyResult)) {
                    // The raw list is mapped to DailyShiftDTO, then the syncer is cleared and
                    // refilled, which replaces earlier shifts.
                    List<DailyShiftDTO> dtos = DailyShiftMapper.map((List) result.getResult());
                    DailyShiftSyncer syncer = new DailyShiftSyncer(this);
                    syncer.clear();
                    syncer.saveAll(dtos);
                    onTaskCompleted();
                    updateRowStatus(
                        uiDailyShift,
                        R.string.sync_download_completed,
                        R.string.sync_daily_shift
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiDailyShift,
                    R.string.sync_download_failed,
                    R.string.sync_daily_shift
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), CreditOptionTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Credit options are saved unmapped after the syncer is cleared.
                    List dtoList = (List) result.getResult();
                    CreditOptionSyncer syncer = new CreditOptionSyncer(this);
                    syncer.clear();
                    syncer.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiCreditOption,
                        R.string.sync_download_completed,
                        R.string.sync_credit_option
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiCreditOption,
                    R.string.sync_download_failed,
                    R.string.sync_credit_option
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProductLineTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Product lines go to two stores: the raw list into the product line table,
                    // and the mapped list into the cleared syncer. A failure here is not logged.
                    List productLines = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProductLineDao productLineDao = ProductLineDao.getInstance(appDatabase);
                    productLineDao.saveAll(productLines);
                    ProductLineSyncer productLineSyncer = new ProductLineSyncer(this);
                    productLineSyncer.clear();
                    productLineSyncer.saveAll(ProductLineMapper.toProductLines(productLines));
                    onTaskCompleted();
                    updateRowStatus(uiProductLine, R.string.sync_download_completed, R.string.sync_product_line);
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(uiProductLine, R.string.sync_download_failed, R.string.sync_product_line);
            }
        } else if (StringUtils.isEqual(result.getTag(), DealerTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Dealers replace the syncer's earlier contents; the dealer store was also
                    // cleared in clearLocalCaches.
                    List dealers = (List) result.getResult();
                    DealerSyncer dealerSyncer = new DealerSyncer(this);
                    dealerSyncer.clear();
                    dealerSyncer.saveAll(dealers);
                    onTaskCompleted();
                    updateRowStatus(uiDealer, R.string.sync_download_completed, R.string.sync_dealer);
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(uiDealer, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils.isEqual(result.getTag(), DistributorTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Distributor types replace the syncer's contents.
                    List distributorTypes = (List) result.getResult();
                    DistributorTypeSyncer distributorTypeSyncer = new DistributorTypeSyncer(this);
                    distributorTypeSyncer.clear();
                    distributorTypeSyncer.saveAll(distributorTypes);
                    onTaskCompleted();
                    updateRowStatus(
                        uiDistributorType,
                        R.string.sync_download_completed,
                        R.string.sync_distributor_type
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiDistributorType,
                    R.string.sync_download_failed,
                    R.string.sync_distributor_type
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProductTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Product types are saved only into their table; unlike product lines, there
                    // is no syncer to clear.
                    List productTypes = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProductTypeDao productTypeDao = ProductTypeDao.getInstance(appDatabase);
                    productTypeDao.saveAll(productTypes);
                    onTaskCompleted();
                    updateRowStatus(uiProductType, R.string.sync_download_completed, R.string.sync_product_type);
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(uiProductType,  R.string.sync_download_failed, R.string.sync_product_type);
            }
        } else if (StringUtils.isEqual(result.getTag(), TransportModeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Transport modes replace the syncer's contents; a failure is not logged.
                    List transportModes = (List) result.getResult();
                    TransportModeSyncer transportModeSyncer = new TransportModeSyncer(this);
                    transportModeSyncer.clear();
                    transportModeSyncer.saveAll(transportModes);
                    onTaskCompleted();
                    updateRowStatus(
                        uiTransportMode,
                        R.string.sync_download_completed,
                        R.string.sync_transport_mode
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(
                    uiTransportMode,
                    R.string.sync_download_failed,
                    R.string.sync_transport_mode
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProductBrandTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Brands are mapped twice with the same mapper, once for the table and once
                    // for the cleared syncer.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProductBrandDao dao = ProductBrandDao.getInstance(appDatabase);
                    dao.saveAll(ProductBrandMapper.toBrandList(dtoList));
                    ProductBrandSyncer syncer = new ProductBrandSyncer(this);
                    syncer.clear();
                    syncer.saveAll(ProductBrandMapper.toBrandList(dtoList));
                    onTaskCompleted();
                    updateRowStatus(
                        uiProductBrand,
                        R.string.sync_download_completed,
                        R.string.sync_product_brand
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(
                    uiProductBrand,
                    R.string.sync_download_failed,
                    R.string.sync_product_brand
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProductGroupTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Groups follow the same pattern as brands: mapped once for the table and once
                    // more for the cleared syncer.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProductGroupDao dao = ProductGroupDao.getInstance(appDatabase);
                    dao.saveAll(ProductGroupMapper.toProductGroups(dtoList));
                    ProductGroupSyncer syncer = new ProductGroupSyncer(this);
                    syncer.clear();
                    syncer.saveAll(ProductGroupMapper.toProductGroups(dtoList));
                    onTaskCompleted();
                    updateRowStatus(
                        uiProductGroup,
                        R.string.sync_download_completed,
                        R.string.sync_product_group
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(
                    uiProductGroup,
                    R.string.sync_download_failed,
                    R.string.sync_product_group
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ReachableMarketPresenter.requestId)) {
            try {
                // There is no EmptyResult check here. A non-list result fails the cast and marks
                // the row failed, leaving its count outstanding.
                List dtoList = (List) result.getResult();
                DalveNoApplication app = (DalveNoApplication)this.getApplication();
                AppDatabase appDatabase = app.getDatabase();
                ReachableMarketDao dao = ReachableMarketDao.getInstance(appDatabase);
                dao.saveAll(dtoList);
                ReachableMarketSyncer syncer = new ReachableMarketSyncer(this);
                syncer.clear();
                // The table receives the raw list, while the syncer receives only the ids taken
                // from the mapped records.
                List records = ReachableMarketMapper.toRecords(dtoList);
                syncer.saveAll(ReachableMarketMapper.toIds(records));
                onTaskCompleted();
                updateRowStatus(uiMarket, R.string.sync_download_completed, R.string.sync_market);
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(uiMarket, R.string.sync_download_failed, R.string.sync_market);
            }
        } else if (StringUtils.isEqual(result.getTag(), ProductTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Nothing is saved here; downloadProducts gave the task the database through
                    // runWith.
                    onTaskCompleted();
                    updateRowStatus(
                        uiProduct,
                        R.string.sync_download_completed,
                        R.string.sync_product
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(uiProduct, R.string.sync_download_failed, R.string.sync_product);
            }
        } else if (StringUtils.isEqual(result.getTag(), SiteTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Nothing is saved here either; downloadSites gave the task the database.
                    onTaskCompleted();
                    updateRowStatus(uiSite, R.string.sync_download_completed, R.string.sync_site);
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(uiSite, R.string.sync_download_failed, R.string.sync_site);
            }
        } else if (StringUtils.isEqual(result.getTag(), SiteTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Site types go straight into their table with no mapping.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    SiteTypeDao dao = SiteTypeDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiProjectType,
                        R.string.sync_download_completed,
                        R.string.sync_site_type
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiProjectType,
                    R.string.sync_download_failed,
                    R.string.sync_site_type
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), SiteOwnerTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Site owner types go straight into their table with no mapping.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    SiteOwnerTypeDao dao = SiteOwnerTypeDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiProjectOwnerType,
                        R.string.sync_download_completed,
                        R.string.sync_site_owner_type
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiProjectOwnerType,
                    R.string.sync_download_failed,
                    R.string.sync_site_owner_type
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProjectStatusLoader.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Project statuses go straight into their table with no mapping.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProjectStatusDao dao = ProjectStatusDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiProjectStatus,
                        R.string.sync_download_completed,
                        R.string.sync_project_status
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiProjectStatus,
                    R.string.sync_download_failed,
                    R.string.sync_project_status
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), ProjectConsultantTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Project consultants go straight into their table with no mapping.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProjectConsultantDao dao = ProjectConsultantDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiProjectConsultant,
                        R.string.sync_download_completed,
                        R.string.sync_project_consultant
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiProjectConsultant,
                    R.string.sync_download_failed,
                    R.string.sync_project_consultant
                );
            }
        } else if (
            StringUtils.isEqual(result.getTag(), ProjectDemandDocumentTypeTask.requestTag)
        ) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Demand document types go straight into their table with no mapping.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    ProjectDemandDocumentTypeDao dao =
                        ProjectDemandDocumentTypeDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiProjectDemandDocumentType,
                        R.string.sync_download_completed,
                        R.string.sync_project_demand_document_type
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiProjectDemandDocumentType,
                    R.string.sync_download_failed,
                    R.string.sync_project_demand_document_type
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), CustomerTask.requestTag)) {
            try {
                // A customer success drives the follow-up downloads, which were not known when
                // startDownloads fixed the totals.
                if (!(result.getResult() instanceof EmptyResult)) {
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    KeyValueDao keyValueDao = KeyValueDao.getInstance(appDatabase);
                    // Drops the TOUR_PLAN_DATE_AND_TIME entry from the key-value table on every
                    // successful customer download, before any plan is requested.
                    keyValueDao.delete("TOUR_PLAN_DATE_AND_TIME");
                    String lastSyncTime = AppPrefs.getLastSyncTime(this);
                    // Plans are fetched only when a previous sync stored its finish time. Either
                    // route plan permission wins over the tour plan permission, so at most one
                    // kind of plan is requested.
                    if (
                        StringUtils.isNotEmpty(lastSyncTime) &&
                            (
                                PermissionUtils.hasPermission(
                                    this,
                                    Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN
                                ) ||
                                    PermissionUtils.hasPermission(
                                        this,
                                        Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN
                                    )
                            )
                    ) {
                        // Both counters rise because totalScheduledTask is already fixed. Raising
                        // only the outstanding count would let completions outnumber the
                        // denominator.
                        ++totalScheduledTask;
                        ++totalTaskCount;
                        downloadRoutePlans();
                    } else if (
                        StringUtils.isNotEmpty(lastSyncTime) &&
                            PermissionUtils.hasPermission(this, Permission.VIEW_TOUR_PLAN)
                    ) {
                        ++totalScheduledTask;
                        ++totalTaskCount;
                        downloadTourPlan();
                    }
                    downloadCustomerEngagement();
                    if (PermissionUtils.hasPermission(this, Permission.VIEW_ASSET)) {
                        ++totalScheduledTask;
                        ++totalTaskCount;
                        downloadAssets();
                    }
                    // Counted only after the follow-ups are scheduled. If customers were the last
                    // outstanding task, counting first would drop the count to zero and open home
                    // before the follow-ups ran.
                    onTaskCompleted();
                    updateRowStatus(
                        uiCustomer,
                        R.string.sync_download_completed,
                        R.string.sync_customer
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiCustomer,
                    R.string.sync_download_failed,
                    R.string.sync_customer
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), MarketLevelTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // The market level models are converted to MarketLevelDTO, with null entries
                    // dropped, before they replace the syncer's contents.
                    List<MarketLevelModelDto> dtoList = (List<MarketLevelModelDto>)result.getResult();
                    MarketLevelSyncer syncer = new MarketLevelSyncer(this);
                    syncer.clear();
                    syncer.saveAll(toMarketLevelDtos(dtoList));
                    onTaskCompleted();
                    updateRowStatus(
                        uiMarketLevel,
                        R.string.sync_download_completed,
                        R.string.sync_market_level
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                updateRowStatus(
                    uiMarketLevel,
                    R.string.sync_download_failed,
                    R.string.sync_market_level
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), DistributorSyncLoader.TAG)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // The syncer keeps only distributor ids, while the full list goes into the
                    // distributor table.
                    List dtoList = (List) result.getResult();
                    DistributorSyncer distributorSyncer = new DistributorSyncer(this);
                    distributorSyncer.clear();
                    distributorSyncer.saveAll(DistributorMapper.toDistributorIds(dtoList));
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    DistributorDao dao = DistributorDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiDistributor,
                        R.string.sync_download_completed,
                        R.string.sync_distributor
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiDistributor,
                    R.string.sync_download_failed,
                    R.string.sync_distributor
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), PlannedAttendanceTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List dtoList = (List) result.getResult();
                    // An explicit null check gives a named error. This branch, like the tour plan,
                    // route plan, attendance list and notice branches, only logs a failure and
                    // leaves its row as it was.
                    if (dtoList == null) {
                        throw new MissingFieldException("Attendance List");
                    }
                    AttendanceHelper.saveLatestAttendance(this, AttendanceMapper.fromDtos(dtoList));
                    onTaskCompleted();
                    updateRowStatus(
                        uiAttendance,
                        R.string.sync_download_completed,
                        R.string.sync_attendance
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils.isEqual(result.getTag(), UserListTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Users go straight into the user table.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    UserDao dao = UserDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiUserList,
                        R.string.sync_download_completed,
                        R.string.sync_user_list
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(uiUserList, R.string.sync_download_failed, R.string.sync_user_list);
            }
        } else if (StringUtils.isEqual(result.getTag(), VisitTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Visit types go straight into their table.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    VisitTypeDao dao = VisitTypeDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiVisitTypeList,
                        R.string.sync_download_completed,
                        R.string.sync_visit_type_list
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiVisitTypeList,
                    R.string.sync_download_failed,
                    R.string.sync_visit_type_list
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), VisitStatusTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Visit statuses go straight into their table.
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    VisitStatusDao dao = VisitStatusDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiVisitStatusList,
                        R.string.sync_download_completed,
                        R.string.sync_visit_status_list
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiVisitStatusList,
                    R.string.sync_download_failed,
                    R.string.sync_visit_status_list
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), TourPlanList.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List<TourPlanDetailDTO> dtoList = (List<TourPlanDetailDTO>)result.getResult();
                    // The has-customer flag is true whenever any plan arrived, whether or not
                    // those plans list customers. No row tracks this task.
                    AppPrefs.setHasCustomerInTourPlan(this, StringUtils.isNotEmpty(dtoList));
                    clearTransientData();
                    saveTourPlanTargets(dtoList);
                    saveTourPlanSyncTime(Calendar.getInstance());
                    onTaskCompleted();
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils.isEqual(result.getTag(), AttendanceListTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List<UserRoleDto> dtoList = (List<UserRoleDto>)result.getResult();
                    // Stores the role ids as a comma-separated list in preferences, and the roles
                    // themselves in the attendance table.
                    AppPrefs.setSubordinateRoleList(this, joinUserRoleIds(dtoList));
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    AttendanceDao dao = AttendanceDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiAttendanceList,
                        R.string.sync_download_completed,
                        R.string.sync_attendance
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils.isEqual(result.getTag(), AppUpdateInfoTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // The result here is a single app info object, not a list.
                    UserSession.saveAppInfo(this, (AndroidAppInfoDto)result.getResult());
                    onTaskCompleted();
                    updateRowStatus(
                        uiAppInfo,
                        R.string.sync_download_completed,
                        R.string.sync_app_update_info
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiAppInfo,
                    R.string.sync_download_failed,
                    R.string.sync_app_update_info
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), CurrentRoutePresenter.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List<MyCurrentSecRoutPlanWithCountDto> dtoList =
                        (List<MyCurrentSecRoutPlanWithCountDto>)result.getResult();
                    // Route records carry a market and a customer count but no customer list, so
                    // saveTourPlanTargets records only market ids from them. The has-customer flag
                    // depends only on whether any route record arrived.
                    AppPrefs.setHasCustomerInTourPlan(this, StringUtils.isNotEmpty(dtoList));
                    List<TourPlanDetailDTO> tourPlans = toTourPlanDetails(dtoList);
                    AppPrefs.setHasCustomerInTourPlan(this, StringUtils.isNotEmpty(dtoList));
                    clearTransientData();
                    saveTourPlanTargets(tourPlans);
                    saveTourPlanSyncTime(Calendar.getInstance());
                    onTaskCompleted();
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils.isEqual(result.getTag(), NoticeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // A true Boolean raises the update alert flag. False, or any other non-empty
                    // result, is still counted as done.
                    if (
                            result.getResult() instanceof Boolean &&
                                    StringUtils.isTrue((Boolean)result.getResult())
                    ) {
                        AlertPrefs.setHasUpdate(this, true);
                    }
                    onTaskCompleted();
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils.isEqual(result.getTag(), TourTypeTask.requestTag)) {
            // A failed lookup download marks the dealer row
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    TourTypeDao dao = TourTypeDao.getInstance(appDatabase);
                    dao.saveAll(dtoList);
                } else {
                    throw new Exception();
                }
                // Reached only when the save did not throw, since the EmptyResult case jumps to
                // the catch.
                onTaskCompleted();
            } catch (Exception ex) {
                updateRowStatus(uiDealer, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils.isEqual(result.getTag(), CustomerTypeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    CustomerTypeDao dao = CustomerTypeDao.getInstance(appDatabase);
                    // Customer types go straight into their table, and the count falls only after
                    // the save.
                    dao.saveAll(dtoList);
                } else {
                    throw new Exception();
                }
                onTaskCompleted();
            } catch (Exception ex) {
                updateRowStatus(uiDealer, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils.isEqual(result.getTag(), SecondaryOrderListTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Records today's ordered customers in the key-value table. No row tracks this
                    // download.
                    saveSecondaryOrderCustomers((List<SecondaryOrderDTO>) result.getResult());
                } else {
                    throw new Exception();
                }
                onTaskCompleted();
            } catch (Exception ex) {
                updateRowStatus(uiDealer, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils.isEqual(result.getTag(), SellingPriceOrderTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // The selling price task returns the paged response data. Its list is reduced
                    // to customer id and name, then saved the same way as the other order list.
                    SecondaryOrderListResponseData dto = (SecondaryOrderListResponseData)result.getResult();
                    List<SecondaryOrderListDto> records = dto.getList();
                    List<SecondaryOrderDTO> secondaryOrders = toSecondaryOrderDtos(records);
                    saveSecondaryOrderCustomers(secondaryOrders);
                } else {
                    throw new Exception();
                }
                onTaskCompleted();
            } catch (Exception ex) {
                updateRowStatus(uiDealer, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils.isEqual(result.getTag(), AssetTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Assets are attached through a new customer syncer, and a failure is reported
                    // on the credit option row.
                    List dtoList = (List) result.getResult();
                    CustomerSyncer customerSyncer = new CustomerSyncer(this);
                    customerSyncer.saveAssets(dtoList);
                    onTaskCompleted();
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiCreditOption,
                    R.string.sync_download_failed,
                    R.string.sync_credit_option
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), VisitedCustomerIdListTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    // Visited customer ids are stored twice: as today's credit-customer visits
                    // through the tour plan syncer, and as visited-customer key-value entries with
                    // a placeholder name. Both success and failure are shown on the credit option
                    // row.
                    List<Long> customerIds = (List<Long>)result.getResult();
                    clearTransientData();
                    saveCreditCustomers(customerIds);
                    saveCustomerIdsWithoutName(customerIds);
                    onTaskCompleted();
                    updateRowStatus(
                        uiCreditOption,
                        R.string.sync_download_completed,
                        R.string.sync_credit_option
                    );
                } else {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                updateRowStatus(
                    uiCreditOption,
                    R.string.sync_download_failed,
                    R.string.sync_credit_option
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), TourPurposeTask.requestTag)) {
            try {
                if (!(result.getResult() instanceof EmptyResult)) {
                    List dtoList = (List) result.getResult();
                    DalveNoApplication app = (DalveNoApplication)this.getApplication();
                    AppDatabase appDatabase = app.getDatabase();
                    TourPurposeDao dao = TourPurposeDao.getInstance(appDatabase);
                    // Tour purposes go straight into their table; a failure is not logged.
                    dao.saveAll(dtoList);
                    onTaskCompleted();
                    updateRowStatus(
                        uiTourPurpose,
                        R.string.sync_download_completed,
                        R.string.sync_tourPurpose
                    );
                } else throw new Exception();
            } catch (Exception ex) {
                updateRowStatus(
                    uiTourPurpose,
                    R.string.sync_download_failed,
                    R.string.sync_tourPurpose
                );
            }
        } else if (StringUtils.isEqual(result.getTag(), UserSelfDetailsTask.requestTag)) {
            try {
                // There is no EmptyResult check. A result that is not UserSelfDetailsResponseData
                // throws ClassCastException, and startDownloads is never reached. A null result
                // skips the role check and still starts the downloads.
                UserSelfDetailsResponseData data = (UserSelfDetailsResponseData)result
                    .getResult();
                if (data != null) {
                    UserSelfDetailDto.RoleModelDto role = data.getRole();
                    if (role != null) {
                        // The subordinates flag is set only when a role is present; otherwise the
                        // stored value is left as it was.
                        UserSession.setHasSubordinates(this, StringUtils.isTrue(role.getHasSubordinates()));
                    }
                }
                // The single entry point to the bulk downloads; it runs once for each authorities
                // result.
                startDownloads();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void downloadAssets() {
        // Assets get no row of their own. The customer handler counts them before this call.
        AssetTask task = new AssetTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private List<MarketLevelDTO> toMarketLevelDtos(List<MarketLevelModelDto> dtoList) {
        // Maps the id, the name and the level rank. Null entries are skipped, and empty input
        // gives an empty list, which still clears the syncer in the caller.
        List<MarketLevelDTO> marketLevelList = new ArrayList<>();
        if (StringUtils.isNotEmpty(dtoList)) {
            for (MarketLevelModelDto marketLevelModelDto : dtoList) {
                if (marketLevelModelDto != null) {
                    MarketLevelDTO marketLevelDTO = new MarketLevelDTO();
                    marketLevelDTO.setId(marketLevelModelDto.getId());
                    marketLevelDTO.setMarketLevelName(marketLevelModelDto.getName());
                    marketLevelDTO.setRank(marketLevelModelDto.getLevelRank());
                    marketLevelList.add(marketLevelDTO);
                }
            }
        }
        return marketLevelList;
    }

    private void downloadMarkets() {
        ApiClientFactory.createMainService(this);
        // Runs from the deferred market clear, once the market table is empty. The row is added
        // here, later than the rows started directly by startDownloads.
        updateRowStatus(uiMarket, R.string.sync_downloading, R.string.sync_market);
        ll.addView(uiMarket.getRoot());
        ReachableMarketPresenter presenter = new ReachableMarketPresenter(this, this);
        presenter.setShowProgress(false);
        presenter.execute();
    }

    private void downloadAttendance() {
        updateRowStatus(uiAttendance, R.string.sync_downloading, R.string.sync_attendance);
        ll.addView(uiAttendance.getRoot());
        // Not saved by the task; the planned attendance branch of onResult maps the list and saves
        // the latest attendance.
        PlannedAttendanceTask task = new PlannedAttendanceTask(this, this);
        task.setShowProgress(false);
        task.setSaveLocally(false);
        task.execute();
    }

    private void downloadAttendanceList() {
        // Uses the same label as the planned attendance row, so two rows with identical text can
        // appear.
        updateRowStatus(uiAttendanceList, R.string.sync_downloading, R.string.sync_attendance);
        ll.addView(uiAttendanceList.getRoot());
        AttendanceListTask task = new AttendanceListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadSellingPriceOrders() {
        // Requests today's orders with both paging fields set to 0. The result arrives under the
        // SellingPriceOrderTask tag.
        SecondaryOrderListRequestDto dto = new SecondaryOrderListRequestDto();
        dto.setFromDate(DateUtils.formatDate(Calendar.getInstance()));
        dto.setToDate(DateUtils.formatDate(Calendar.getInstance()));
        dto.setRecordsPerPage(0);
        dto.setPageNumber(0);
        SellingPriceOrderTask task = new SellingPriceOrderTask(this, this);
        task.setShowProgress(false);
        task.executeWith(dto);
    }

    private List<TourPlanDetailDTO> toTourPlanDetails(
        List<MyCurrentSecRoutPlanWithCountDto> records
    ) {
        // Builds one tour plan detail per route record, with its customer count and, when present,
        // a copy of its market and market level. No id and no customer list are set, and that
        // shapes what saveTourPlanTargets stores.
        List<TourPlanDetailDTO> tourPlans = new ArrayList<>();
        if (StringUtils.isNotEmpty(records)) {
            for (MyCurrentSecRoutPlanWithCountDto record : records) {
                TourPlanDetailDTO tourPlan = new TourPlanDetailDTO();
                tourPlan.setCustomerCount(record.getRetailerCount());
                if (record.getMarket() != null) {
                    MarketDTO market = new MarketDTO();
                    market.setId(record.getMarket().getId());
                    market.setMarketName(record.getMarket().getName());
                    if (record.getMarket().getMarketLevel() != null) {
                        MarketLevelDTO marketLevel = new MarketLevelDTO();
                        marketLevel.setId(record.getMarket().getMarketLevel().getId());
                        marketLevel.setMarketLevelName(
                            record.getMarket().getMarketLevel().getName()
                        );
                        marketLevel.setRank(record.getMarket().getMarketLevel().getLevelRank());
                        market.setMarketLevel(marketLevel);
                    }
                    tourPlan.setMarket(market);
                }
                tourPlans.add(tourPlan);
            }
        }
        return tourPlans;
    }

    private String joinUserRoleIds(List<UserRoleDto> roleDtos) {
        // Joins the ids of the non-null roles with commas: roles 3 and 7 give 3,7, an empty list
        // gives an empty string, and a null list gives null. A role with a null id adds the text
        // null in both branches.
        List<Long> roleIds = null;
        if (roleDtos != null) {
            roleIds = new ArrayList<>();
            for (UserRoleDto roleDto : roleDtos) {
                if (roleDto != null) {
                    roleIds.add(roleDto.getId());
                }
            }
        }
        if (roleIds == null) {
            return null;
        }
        // Streams need API level 24 (N). Older devices build the same comma-separated text with a
        // StringBuilder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return roleIds
                .stream()
                .map(String::valueOf)
                .collect(Collectors.joining(","));
        } else {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < roleIds.size(); ++i) {
                b.append(roleIds.get(i));
                if (i < roleIds.size() - 1) {
                    b.append(",");
                }
            }
            return b.toString();
        }
    }

    private void downloadTransportModes() {
        ll.addView(uiTransportMode.getRoot());
        updateRowStatus(
            uiTransportMode,
            R.string.sync_downloading,
            R.string.sync_transport_mode
        );
        TransportModeTask task = new TransportModeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadMarketLevels() {
        ll.addView(uiMarketLevel.getRoot());
        updateRowStatus(
            uiMarketLevel,
            R.string.sync_downloading,
            R.string.sync_market_level
        );
        MarketLevelTask task = new MarketLevelTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadAppUpdateInfo() {
        // Always started and always shown, since startDownloads calls it without a permission
        // check.
        ll.addView(uiAppInfo.getRoot());
        updateRowStatus(
            uiAppInfo,
            R.string.sync_downloading,
            R.string.sync_app_update_info
        );
        AppUpdateInfoTask task = new AppUpdateInfoTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    private void downloadProductLines() {
        ll.addView(uiProductLine.getRoot());
        updateRowStatus(uiProductLine, R.string.sync_downloading, R.string.sync_product_line);
        ProductLineTask task = new ProductLineTask(this, this);
        task.setShowProgress(false);
        // Sends an empty search criteria object. The handler saves both the raw and the mapped
        // product lines.
        task.executeWith(new SearchCriteriaDTO());
    }

    private void clearMarketsAndDownload(AppDatabase appDatabase) {
        // Deletes all markets and then starts the download in the same main-thread step, so the
        // request is made only after the delete.
        appDatabase.getMarketDao().deleteAll();
        downloadMarkets();
    }

    private void downloadTourPurposes() {
        updateRowStatus(uiTourPurpose, R.string.sync_downloading, R.string.sync_tourPurpose);
        ll.addView(uiTourPurpose.getRoot());
        // Tour purposes are saved into their table by the TourPurposeTask branch of onResult.
        TourPurposeTask task = new TourPurposeTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }


}
