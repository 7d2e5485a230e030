/*
 * Keeps app session, sync, attendance, location and visit values behind static setters, getters
 * and removers that all go through Preferences. Each value lives under one of the private key
 * constants, and no field of this class holds state of its own. When nothing is stored, getters
 * fall back to false, null, 0 or the NOT_STARTED recording state. Some writes touch more than one
 * value: setLastAttendanceInTime also updates the in-submitted-today flag, setOnMovementData adds
 * a timestamp to the value, and the clear methods remove related keys together. Per-customer keys
 * are built from a prefix plus an id and are read or written through the generic getString and
 * putString.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import util.Preferences;
import enums.AudioRecordingState;

/**
 * Accessors for app-level preference values.
 */
public class AppPrefs {

    /**
     * These prefixes are the start of per-customer keys. visitedCustomerKey and orderedCustomerKey
     * append the id, so customer 42 maps to VISITED_CUSTOMER_42 and ORDERED_CUSTOMER_42. A null id
     * becomes the text null through Java string concatenation.
     */
    private static final String PREF_VISITED_CUSTOMER_PREFIX = "VISITED_CUSTOMER_";
    private static final String PREF_ORDERED_CUSTOMER_PREFIX = "ORDERED_CUSTOMER_";

    /**
     * Each string value below is the storage key itself. If a value is renamed, anything already
     * written under the old value can no longer be reached through these accessors.
     */
    private static final String PREF_TESTING = "PREF_TESTING";
    private static final String PREF_APP_VERSION = "PREF_APP_VERSION";
    private static final String PREF_IS_LOGGED_IN = "PREF_IS_LOGGED_IN";
    private static final String PREF_SHOULD_SYNC = "PREF_SHOULD_SYNC";
    private static final String PREF_IS_CUSTOMER_TYPE_SYNCED = "PREF_IS_CUSTOMER_TYPE_SYNCED";
    private static final String PREF_IS_TOUR_TYPE_SYNCED = "PREF_IS_TOUR_TYPE_SYNCED";
    private static final String PREF_LAST_SYNC_TIME = "PREF_LAST_SYNC_TIME";
    private static final String PREF_LAST_SYNC_DATE = "PREF_LAST_SYNC_DATE";
    private static final String PREF_IS_APP_IN_FOREGROUND = "PREF_IS_APP_IN_FOREGROUND";
    private static final String PREF_LAST_ATTENDANCE_TIME = "PREF_LAST_ATTENDANCE_TIME";
    private static final String PREF_LAST_ATTENDANCE_IN_TIME = "PREF_LAST_ATTENDANCE_IN_TIME";
    private static final String PREF_LAST_ATTENDANCE_OUT_TIME = "PREF_LAST_ATTENDANCE_OUT_TIME";
    private static final String PREF_CURRENT_ATTENDANCE_DATA = "PREF_CURRENT_ATTENDANCE_DATA";
    /**
     * Despite the IS_ in its name, this key holds the comma-separated string built by
     * setOnMovementData, not a boolean.
     */
    private static final String PREF_IS_ON_MOVEMENT_DATA = "PREF_IS_ON_MOVEMENT_DATA";
    private static final String PREF_LAST_LOCATION_UPDATE_TIME = "PREF_LAST_LOCATION_UPDATE_TIME";

    private static final String PREF_IS_IN_SUBMITTED_TODAY = "PREF_IS_IN_SUBMITTED_TODAY";
    private static final String PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN = "PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN";
    private static final String PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED = "PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED";
    private static final String PREF_LAST_LOG_DELETE_TIME = "PREF_LAST_LOG_DELETE_TIME";
    private static final String PREF_SUBORDINATE_ROLE_LIST = "PREF_SUBORDINATE_ROLE_LIST";

    /**
     * One key is shared by setVisitDetails, getVisitDetails and getVisitDistributorDetails. The
     * two getters read it back as a CustomerDTO and as a DistributorDTO, so the caller must pick
     * the reader that matches what was stored for the current visit.
     */
    private static final String PREF_VISIT_DETAILS_KEY = "PREF_VISIT_DETAILS_KEY";
    private static final String PREF_VISIT_FOR = "PREF_VISIT_FOR";

    private static final String PREF_ENGAGEMENT_CHECK_IN_ID = "PREF_ENGAGEMENT_CHECK_IN_ID";
    private static final String PREF_AUDIO_RECORDING_STATE = "PREF_AUDIO_RECORDING_STATE";
    private static final String PREF_IMAGE_PATH = "PREF_IMAGE_PATH";
    private static final String PREF_IS_ORDER_PLACED_DURING_VISIT = "PREF_IS_ORDER_PLACED_DURING_VISIT";
    private static final String PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT = "PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT";

    // SETTERS
    public static void setTesting(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_TESTING, bool);
    }

    public static void setAppVersion(Context context, String version) {
        Preferences.putString(context, PREF_APP_VERSION, version);
    }

    public static void setLoggedIn(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_LOGGED_IN, bool);
    }

    public static void setShouldSync(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_SHOULD_SYNC, bool);
    }

    public static void setCustomerTypeSynced(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_CUSTOMER_TYPE_SYNCED, bool);
    }

    public static void setTourTypeSynced(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_TOUR_TYPE_SYNCED, bool);
    }

    public static void setLastSyncTime(Context context, String time) {
        Preferences.putString(context, PREF_LAST_SYNC_TIME, time);
    }

    public static void setLastSyncDate(Context context, String date) {
        Preferences.putString(context, PREF_LAST_SYNC_DATE, date);
    }

    public static void setAppInForeground(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_APP_IN_FOREGROUND, bool);
    }

    public static void setLastAttendanceTime(Context context, String time) {
        Preferences.putString(context, PREF_LAST_ATTENDANCE_TIME, time);
    }

    public static void setLastAttendanceInTime(Context context, String time) {
        Preferences.putString(context, PREF_LAST_ATTENDANCE_IN_TIME, time);
        // This runs after the in-time is stored, so the flag follows the latest in-time.
        // AttendanceHelper.isTodayRecord decides whether the time belongs to today, and its result
        // overwrites the flag, so writing an in-time it rejects sets the flag back to false.
        setInSubmittedToday(context, AttendanceHelper.isTodayRecord(time));
    }

    public static void setLastAttendanceOutTime(Context context, String time) {
        Preferences.putString(context, PREF_LAST_ATTENDANCE_OUT_TIME, time);
    }

    public static void setCurrentAttendanceData(Context context, String attendanceData) {
        Preferences.putString(context, PREF_CURRENT_ATTENDANCE_DATA, attendanceData);
    }

    public static void setOnMovementData(Context context, boolean bool) {
        // The flag and the current epoch milliseconds are packed into one string. For example,
        // false at clock 1000 gives false,1000. Readers of getOnMovementData must split on the
        // comma to get both the flag and when it was set.
        String data = bool + "," + System.currentTimeMillis();
        Preferences.putString(context, PREF_IS_ON_MOVEMENT_DATA, data);
    }

    public static void setLastLocationUpdateTime(Context context, Long time) {
        Preferences.putLong(context, PREF_LAST_LOCATION_UPDATE_TIME, time);
    }

    public static void setInSubmittedToday(Context context, boolean bool) {
        // setLastAttendanceInTime also writes this flag. A direct call here sets the flag on its
        // own, without reference to the stored in-time.
        Preferences.putBoolean(context, PREF_IS_IN_SUBMITTED_TODAY, bool);
    }

    public static void setHasCustomerInTourPlan(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN, bool);
    }

    public static void setSavedEngagementDataDeleted(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED, bool);
    }

    public static void setLastLogDeleteTime(Context context, long time) {
        Preferences.putLong(context, PREF_LAST_LOG_DELETE_TIME, time);
    }

    public static void setSubordinateRoleList(Context context, String subordinateRoleList) {
        Preferences.putString(context, PREF_SUBORDINATE_ROLE_LIST, subordinateRoleList);
    }

    public static void setVisitDetails(Context context, ApproveDTO holiday) {
        // The whole object is written under the visit details key. clearVisitData and
        // clearVisitDetails both remove it.
        Preferences.putObject(context, PREF_VISIT_DETAILS_KEY, holiday);
    }

    public static void setVisitFor(Context context, String visitFor) {
        Preferences.putString(context, PREF_VISIT_FOR, visitFor);
    }

    public static void setEngagementCheckInId(Context context, Long engagementCheckInId) {
        Preferences.putLong(context, PREF_ENGAGEMENT_CHECK_IN_ID, engagementCheckInId);
    }

    public static void setAudioRecordingState(Context context, String recordingState) {
        // This takes a raw string, while the getter's default is an AudioRecordingState constant
        // name. Writing enum names keeps stored values and the default in the same form.
        Preferences.putString(context, PREF_AUDIO_RECORDING_STATE, recordingState);
    }

    public static void setImagePath(Context context, String path) {
        Preferences.putString(context, PREF_IMAGE_PATH, path);
    }

    public static void setShowListViewForOrderProduct(Context context, boolean bool) {
        Preferences.putBoolean(context, PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT, bool);
    }

    // GETTERS
    public static String getAppVersion(Context context) {
        // Each getter passes its default straight to Preferences: null for strings and objects,
        // false for flags, 0 for longs, and NOT_STARTED for the recording state.
        return Preferences.getString(context, PREF_APP_VERSION, null);
    }

    public static boolean isLoggedIn(Context context) {
        return Preferences.getBoolean(context, PREF_IS_LOGGED_IN, false);
    }

    public static boolean isShouldSync(Context context) {
        return Preferences.getBoolean(context, PREF_SHOULD_SYNC, false);
    }

    public static boolean isCustomerTypeSynced(Context context) {
        return Preferences.getBoolean(context, PREF_IS_CUSTOMER_TYPE_SYNCED, false);
    }

    public static boolean isTourTypeSynced(Context context) {
        return Preferences.getBoolean(context, PREF_IS_TOUR_TYPE_SYNCED, false);
    }

    public static String getLastSyncTime(Context context) {
        return Preferences.getString(context, PREF_LAST_SYNC_TIME, null);
    }

    public static String getLastSyncDate(Context context) {
        return Preferences.getString(context, PREF_LAST_SYNC_DATE, null);
    }

    public static boolean isAppInForeground(Context context) {
        return Preferences.getBoolean(context, PREF_IS_APP_IN_FOREGROUND, false);
    }

    public static String getLastAttendanceTime(Context context) {
        return Preferences.getString(context, PREF_LAST_ATTENDANCE_TIME, null);
    }

    public static String getLastAttendanceInTime(Context context) {
        return Preferences.getString(context, PREF_LAST_ATTENDANCE_IN_TIME, null);
    }

    public static String getLastAttendanceOutTime(Context context) {
        return Preferences.getString(context, PREF_LAST_ATTENDANCE_OUT_TIME, null);
    }

    public static String getCurrentAttendanceData(Context context) {
        return Preferences.getString(context, PREF_CURRENT_ATTENDANCE_DATA, null);
    }

    public static String getOnMovementData(Context context) {
        return Preferences.getString(context, PREF_IS_ON_MOVEMENT_DATA, null);
    }

    public static Long getLastLocationUpdateTime(Context context) {
        // The default is 0 rather than null. If no update was ever stored, subtracting this from
        // the current time gives the full epoch milliseconds, which is a very large gap.
        return Preferences.getLong(context, PREF_LAST_LOCATION_UPDATE_TIME, 0L);
    }

    public static boolean isInSubmittedToday(Context context) {
        return Preferences.getBoolean(context, PREF_IS_IN_SUBMITTED_TODAY, false);
    }

    public static boolean isHasCustomerInTourPlan(Context context) {
        return Preferences.getBoolean(context, PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN, false);
    }

    public static boolean isSavedEngagementDataDeleted(Context context) {
        return Preferences.getBoolean(context, PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED, false);
    }

    public static long getLastLogDeleteTime(Context context) {
        return Preferences.getLong(context, PREF_LAST_LOG_DELETE_TIME, 0L);
    }

    public static String getSubordinateRoleList(Context context) {
        return Preferences.getString(context, PREF_SUBORDINATE_ROLE_LIST, null);
    }

    public static CustomerDTO getVisitDetails(Context context) {
        return Preferences.getCustomer(context, PREF_VISIT_DETAILS_KEY, null);
    }

    public static DistributorDTO getVisitDistributorDetails(Context context) {
        return Preferences.getDistributor(context, PREF_VISIT_DETAILS_KEY, null);
    }

    public static String getVisitFor(Context context) {
        return Preferences.getString(context, PREF_VISIT_FOR, null);
    }

    public static Long getEngagementCheckInId(Context context) {
        // Since clearEngagementCheckInId removes the key and the default is 0L, a cleared or
        // never-set check-in id reads as 0, not null.
        return Preferences.getLong(context, PREF_ENGAGEMENT_CHECK_IN_ID, 0L);
    }

    public static String getAudioRecordingState(Context context) {
        // With nothing stored, callers get the NOT_STARTED name. They also get it right after
        // clearVisitData removes this key.
        return Preferences.getString(context, PREF_AUDIO_RECORDING_STATE, AudioRecordingState.NOT_STARTED.name());
    }

    public static String getImagePath(Context context) {
        return Preferences.getString(context, PREF_IMAGE_PATH, null);
    }

    public static boolean isShowListViewForOrderProduct(Context context) {
        return Preferences.getBoolean(context, PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT, false);
    }

    public static String getString(Context context, String key) {
        // These generic accessors serve keys not listed above, such as those built by
        // visitedCustomerKey and orderedCustomerKey. The read here uses a null default.
        return Preferences.getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        Preferences.putString(context, key, value);
    }

    // CLEAN UP
    public static void clearVisitData(Context context) {
        // The recording state, visit purpose and visit details are removed together. The
        // engagement check-in id and the order-placed flag stay, and each needs its own clear
        // call.
        Preferences.remove(context, PREF_AUDIO_RECORDING_STATE);
        Preferences.remove(context, PREF_VISIT_FOR);
        Preferences.remove(context, PREF_VISIT_DETAILS_KEY);
    }

    public static void clearEngagementCheckInId(Context context) {
        Preferences.remove(context, PREF_ENGAGEMENT_CHECK_IN_ID);
    }

    public static void clearOrderPlacedDuringVisit(Context context) {
        // PREF_IS_ORDER_PLACED_DURING_VISIT has no setter or getter in this class; this remove is
        // the only place the class uses it.
        Preferences.remove(context, PREF_IS_ORDER_PLACED_DURING_VISIT);
    }

    public static void clearAttendanceInTimes(Context context) {
        // The in-time and the flag derived from it are removed together, matching
        // setLastAttendanceInTime, which writes both. This way no flag is left behind for a
        // removed in-time.
        Preferences.remove(context, PREF_LAST_ATTENDANCE_IN_TIME);
        Preferences.remove(context, PREF_IS_IN_SUBMITTED_TODAY);
    }

    public static void clearLastAttendanceOutTime(Context context) {
        Preferences.remove(context, PREF_LAST_ATTENDANCE_OUT_TIME);
    }

    public static void clearOnMovementData(Context context) {
        Preferences.remove(context, PREF_IS_ON_MOVEMENT_DATA);
    }

    public static void clearSubordinateRoleList(Context context) {
        Preferences.remove(context, PREF_SUBORDINATE_ROLE_LIST);
    }

    public static void clearVisitDetails(Context context) {
        // Only the visit details object is dropped here. The recording state and visit purpose,
        // which clearVisitData would also remove, stay in place.
        Preferences.remove(context, PREF_VISIT_DETAILS_KEY);
    }

    public static String visitedCustomerKey(Long customerId) {
        return PREF_VISITED_CUSTOMER_PREFIX + customerId;
    }

    public static String orderedCustomerKey(Long customerId) {
        return PREF_ORDERED_CUSTOMER_PREFIX + customerId;
    }

    // Added for SyncActivity, which stores the sync start and resets the settings before a sync.
    private static final String PREF_SYNC_START_TIME = "PREF_SYNC_START_TIME";

    /** Before a sync: the organisation settings go back to their defaults until the sync stores them again. */
    public static void init(Context context) {
        SettingsPrefs.initSettings(context);
    }

    public static void setSyncStartTime(Context context, String time) {
        Preferences.putString(context, PREF_SYNC_START_TIME, time);
    }
}
