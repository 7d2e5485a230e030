/*
 * Gathers what the dashboard screen shows when the view model is built: permission and setting
 * flags, user and attendance strings pushed into LiveData, the menu list, and KeyValueDao LiveData
 * for team presence, the force-sync flag and the movements list. The boolean flags are set only by
 * the private load methods the constructor calls, so their getters report values read at
 * construction. Screens observe the LiveData getters for the rest. The constructor reaches
 * setValue through setUserName, setUserTitle and loadLastVisitDate, so it must run on the main
 * thread. The post-based setters can be called from any thread.
 */
package dashboard;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.AppPrefs;
import app.session.AttendanceHelper;
import app.session.DashboardMenu;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;
import app.session.UserSession;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.redmin.R;

import manager.MarketLevelManager;

import entity.KeyValueEntity;

import enums.OrderOption;
import model.Permission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MenuItem2;

import dao.KeyValueDao;

import util.StringUtils;
import util.DateUtils;

public class DashboardViewModel extends AndroidViewModel {
	private MutableLiveData<String> userName = new MutableLiveData<>();
	private MutableLiveData<String> userTitle = new MutableLiveData<>();
	private MutableLiveData<String> errorMessage = new MutableLiveData<>();
	private MutableLiveData<String> lastVisitDate = new MutableLiveData<>();
	private MutableLiveData<String> routeDate = new MutableLiveData<>();
	private MutableLiveData<String> tourDate = new MutableLiveData<>();
	private MutableLiveData<String> subtitle = new MutableLiveData<>();
	private MutableLiveData<Boolean> syncing = new MutableLiveData<>();
	private MutableLiveData<Boolean> busy = new MutableLiveData<>();
	private Application application;
	private boolean canSubmitAttendance;
	private List<MenuItem2> dashboardItems;
	private Map<Long, MarketLevelDTO> marketLevelsById = new HashMap<>();
	private LiveData<List<KeyValueEntity>> teamPresenceData;
	private MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();
	private boolean canChangePassword;
	private boolean canViewTourPlan;
	private boolean canViewTypeWiseRetailerCount;
	private boolean showSecondaryOrderVolume;
	private boolean canViewDateWiseRoutePlan;
	private boolean canViewDayWiseRoutePlan;
	private boolean canViewPjp;
	private boolean syncDataAtDailyMorning;
	private LiveData<KeyValueEntity> movementsList;
	private LiveData<KeyValueEntity> teamPresenceSummary;
	private LiveData<KeyValueEntity> forceSyncNecessary;
	private boolean canViewTeamPresence;
	private boolean canViewMarketAndParty;
	private boolean canSubmitMovementRequest;

	public DashboardViewModel(@NonNull Application application) {
		super(application);
		this.application = application;

		loadPermissions(application.getApplicationContext());
		loadSyncSettings(application.getApplicationContext());

		setUserName(UserSession.getUserName(application.getApplicationContext()));
		setUserTitle(UserSession.getDesignation(application.getApplicationContext()));
		loadLastVisitDate();
		loadRouteDate();
		loadTourDate();
		loadSubtitle();
		dashboardItems = DashboardMenu.buildDashboardMenu(application.getApplicationContext());

		MarketLevelManager marketService = new MarketLevelManager(application.getApplicationContext());
		Long hierarchyId = UserSession.getHierarchyId(application.getApplicationContext());
		// Market levels for the user's hierarchy feed loadTeamPresence, which turns their ids into
		// DAO keys.
		List<MarketLevelDTO> marketLevelDTOList = marketService.getMarketLevels(hierarchyId);
		// The cast requires the Application to be a DalveNoApplication; any other Application
		// class throws ClassCastException here.
		KeyValueDao sharedPrefModel = KeyValueDao.getInstance(
				((DalveNoApplication) application).getDatabase());
		// These key strings must match the ones written elsewhere; clearForceSyncFlag writes the
		// same IS_FORCE_SYNC_NECESSARY key that is read into forceSyncNecessary here.
		teamPresenceSummary = sharedPrefModel.getByKey("TEAM_PRESENCE_SUMMARY");
		loadTeamPresence(marketLevelDTOList, sharedPrefModel);
		forceSyncNecessary = sharedPrefModel.getByKey("IS_FORCE_SYNC_NECESSARY");
		movementsList = sharedPrefModel.getByKey(
				getApplication().getString(R.string.movements_list_shared_pref_key));

		canSubmitMovementRequest = PermissionUtils.hasPermission(application.getApplicationContext(),
				Permission.MOVEMENT_REQUEST_SUBMIT);
	}

	/**
	 * Resets the id map and builds one DAO key per market level from its numeric id. For example,
	 * levels with ids 3 and 7 give keys "3" and "7" and map entries 3 and 7. Levels that are null
	 * or have no id are skipped. A repeated id adds its key twice but keeps only the last level in
	 * the map. When the list fails StringUtils.isNotEmpty, getByKeys receives an empty key list.
	 */
	private void loadTeamPresence(List<MarketLevelDTO> marketLevelList, KeyValueDao sharedPrefModel) {
		marketLevelsById.clear();
		List<String> labels = new ArrayList<>();
		if (StringUtils.isNotEmpty(marketLevelList)) {
			for (MarketLevelDTO marketLevel : marketLevelList) {
				if (marketLevel != null && marketLevel.getId() != null) {
					labels.add(marketLevel.getId().toString());
					marketLevelsById.put(marketLevel.getId(), marketLevel);
				}
			}
		}
		teamPresenceData = sharedPrefModel.getByKeys(labels);
	}

	private void loadSyncSettings(Context context) {
		syncDataAtDailyMorning = SettingsPrefs.getBooleanSetting(context,
				OrderOption.SYNC_DATA_AT_DAILY_MORNING);
		showSecondaryOrderVolume = SettingsPrefs.getBooleanSetting(context,
				OrderOption.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT
		                                          );
	}

	private void loadPermissions(Context context) {
		// Attendance needs any one of three permissions; each other flag below needs its single
		// named permission.
		canSubmitAttendance = PermissionUtils.hasAnyPermission(context,
				Permission.SUBMIT_ATTENDANCE, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
				Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE
		                                       );
		canChangePassword = PermissionUtils.hasPermission(context,
				Permission.CHANGE_SELF_PASSWORD
		                                     );
		canViewTourPlan = PermissionUtils.hasPermission(context, Permission.VIEW_TOUR_PLAN);
		canViewDateWiseRoutePlan = PermissionUtils.hasPermission(context,
				Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN
		                                            );
		canViewDayWiseRoutePlan = PermissionUtils.hasPermission(context,
				Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN
		                                           );
		canViewTypeWiseRetailerCount = PermissionUtils.hasPermission(context,
				Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD
		                                                );
		canViewTeamPresence = PermissionUtils.hasPermission(context,
				Permission.APP_DASHBOARD_TEAM_PRESENCE
		                                       );
		canViewMarketAndParty = PermissionUtils.hasPermission(context,
				Permission.APP_DASHBOARD_MARKET_AND_PARTY_INFO
		                                         );
		canViewOrderCard = PermissionUtils.hasPermission(context,
				Permission.APP_DASH_ORDER_CARD
		                                    );
		canViewVisitAndOrderCard = PermissionUtils.hasPermission(context,
				Permission.APP_DASH_VISIT_AND_ORDER_CARD
		                                            );
		canViewPjp = PermissionUtils.hasPermission(context, Permission.VIEW_PJP);
	}

	/**
	 * Instance initializers run before the constructor body, so the false set here is overwritten
	 * by loadPermissions, which the constructor calls, even though these fields appear later in
	 * the class.
	 */
	private boolean canViewOrderCard = false;

	private boolean canViewVisitAndOrderCard = false;

	public boolean getCanViewOrderCard() {
		return canViewOrderCard;
	}


	public boolean getCanViewVisitAndOrderCard() {
		return canViewVisitAndOrderCard;
	}

	public boolean getCanSubmitAttendance() {
		return canSubmitAttendance;
	}

	public boolean getCanSubmitMovementRequest() {
		return canSubmitMovementRequest;
	}

	public boolean getCanViewMarketAndParty() {
		return canViewMarketAndParty;
	}

	public boolean getCanViewDateWiseRoutePlan() {
		return canViewDateWiseRoutePlan;
	}

	public boolean getCanViewDayWiseRoutePlan() {
		return canViewDayWiseRoutePlan;
	}

	public boolean getCanViewPjp() {
		return canViewPjp;
	}

	public boolean getCanViewTeamPresence() {
		return canViewTeamPresence;
	}

	public boolean getCanViewTypeWiseRetailerCount() {
		return canViewTypeWiseRetailerCount;
	}

	public boolean getShowSecondaryOrderVolume() {
		return showSecondaryOrderVolume;
	}

	public boolean getSyncDataAtDailyMorning() {
		return syncDataAtDailyMorning;
	}

	/**
	 * Uses postValue, like loadRouteDate and loadTourDate, so the value reaches observers on a
	 * later main-thread pass. getValue may still return the old value right after the call.
	 */
	public void loadSubtitle() {
		subtitle.postValue(
				UserSession.getUserCode(getApplication().getApplicationContext()));
	}


	/**
	 * Uses setValue, so it must be called on the main thread, unlike the post-based setters in
	 * this class.
	 */
	public void setUserTitle(String userTitle) {
		this.userTitle.setValue(userTitle);
	}

	public void setSyncing(Boolean flag) {
		syncing.postValue(flag);
	}

	/**
	 * Writes the text "false" under the key whose LiveData the constructor stored in
	 * forceSyncNecessary, looking the DAO up again through getInstance on the same database.
	 */
	public void clearForceSyncFlag() {
		KeyValueDao.getInstance(((DalveNoApplication) application).getDatabase())
		    .save("IS_FORCE_SYNC_NECESSARY", String.valueOf(false));
	}

	public void loadLastVisitDate() {
		// Unlike the route and tour dates, this one uses setValue and so must run on the main
		// thread.
		lastVisitDate.setValue(
				AttendanceHelper.getLastAttendanceLabel(getApplication().getApplicationContext()));
	}


	public void loadRouteDate() {
		routeDate.postValue(AttendanceHelper.getLastCheckOut(getApplication().getApplicationContext()));
	}


	public void loadTourDate() {
		tourDate.postValue(AttendanceHelper.getLastTime(getApplication().getApplicationContext()));
	}


	public void setUserName(String username) {
		userName.setValue(username);
	}

	public void setBusy(Boolean busy) {
		this.busy.postValue(busy);
	}

	public void setDataLoaded(Boolean dataLoaded) {
		this.dataLoaded.postValue(dataLoaded);
	}

	public LiveData<String> getUserTitle() {
		return userTitle;
	}

	public LiveData<String> getSubtitle() {
		return subtitle;
	}

	public LiveData<Boolean> getSyncing() {
		return syncing;
	}

	public LiveData<KeyValueEntity> getForceSyncNecessary() {
		return forceSyncNecessary;
	}

	/**
	 * True only when the stored flag is true and was saved today; a true flag from an earlier day
	 * counts as not on the move. readOnMovementState never returns null parts, so the unboxing here
	 * cannot throw.
	 */
	public boolean isOnMovementToday(Context context) {
		Pair<Boolean, Boolean> onMovementState = readOnMovementState(context);
		boolean onMovement = onMovementState.first;
		boolean today = onMovementState.second;
		return onMovement && today;
	}

	public LiveData<String> getRouteDate() {
		return routeDate;
	}

	public LiveData<String> getTourDate() {
		return tourDate;
	}

	/**
	 * Returns the field itself, so callers see the map that loadTeamPresence filled, and any
	 * change they make alters it.
	 */
	public Map<Long, MarketLevelDTO> getMarketLevelsById() {
		return marketLevelsById;
	}

	public LiveData<List<KeyValueEntity>> getTeamPresenceList() {
		return teamPresenceData;
	}

	public List<MenuItem2> getDashboardItems() {
		return dashboardItems;
	}

	public LiveData<KeyValueEntity> getMovementsList() {
		return movementsList;
	}

	// The stored value has the form "<flag>,<time in millis>"
	public Pair<Boolean, Boolean> readOnMovementState(Context context) {
		// Returns the pair (on movement, saved today). Missing data, or data without a comma,
		// gives (false, false). Any parse failure, such as a non-numeric time, is caught and gives
		// the same. Only the first two comma-separated parts are read, so a third part is ignored.
		try {
			String onMovementData = AppPrefs.getOnMovementData(context);
			if (onMovementData == null || !onMovementData.contains(",")) {
				return new Pair<>(false, false);
			}

			String[] parts = onMovementData.split(",");
			// parseBoolean is true only for "true" in any letter case, so "yes" or "1" reads as
			// false.
			boolean onMovement = Boolean.parseBoolean(parts[0]);
			String savedDateStr = parts[1];
			long savedTimeMillis = Long.parseLong(savedDateStr);

			Calendar savedDate = Calendar.getInstance();
			savedDate.setTimeInMillis(savedTimeMillis);

			Calendar today = Calendar.getInstance();

			// Compares only the date parts of the two formatted calendars, so any hour on the same
			// day matches. A value saved late yesterday and read just after midnight gives false.
			boolean isToday = DateUtils.getDatePart(DateUtils.formatDate(savedDate))
			                           .equals(DateUtils.getDatePart(DateUtils.formatDate(today)));

			return new Pair<>(onMovement, isToday);
		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<>(false, false);
		}
	}


	public LiveData<String> getUserName() {
		return userName;
	}

	public LiveData<Boolean> getDataLoaded() {
		return dataLoaded;
	}

	public LiveData<KeyValueEntity> getTeamPresenceSummary() {
		return teamPresenceSummary;
	}

	public LiveData<String> getErrorMessage() {
		return errorMessage;
	}


}
