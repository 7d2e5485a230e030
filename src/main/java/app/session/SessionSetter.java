/*
 * Static methods, each of which removes or resets one slice of the signed-in state kept in
 * preferences through AppPrefs, AlertPrefs, Preferences and SettingsPrefs. The methods share no
 * state and need no particular order; each can run alone.
 */
package app.session;

import android.content.Context;

import model.FeatureFlag;
import model.Permission;
import util.Preferences;

/**
 * Clears, group by group, what a signed-in session keeps in preferences (PrefsCleaner runs them
 * all at sign-out).
 */
public class SessionSetter {
    /** The visit under way: its details, check-in id and order flag. */
    public static void clearSessionData(Context context) {
        AppPrefs.clearVisitData(context);
        AppPrefs.clearEngagementCheckInId(context);
        AppPrefs.clearOrderPlacedDuringVisit(context);
    }

    /** Attendance and movement records, and the sub-ordinate role list. */
    public static void clearSessionState(Context context) {
        AppPrefs.clearAttendanceInTimes(context);
        AppPrefs.clearLastAttendanceOutTime(context);
        AppPrefs.clearOnMovementData(context);
        AppPrefs.clearSubordinateRoleList(context);
    }

    /** The signed-in and alert flags. */
    public static void clearSessionFlags(Context context) {
        // These flags are set to false rather than removed, so later reads get an explicit false.
        AppPrefs.setLoggedIn(context, false);
        AlertPrefs.setHasUpdate(context, false);
        AlertPrefs.setHasNotification(context, false);
    }

    /** What the last sync left: its time and the synced-type flags. */
    public static void clearSessionCache(Context context) {
        // Sync time and date are stored as null, and the two synced-type flags as false.
        AppPrefs.setLastSyncTime(context, null);
        AppPrefs.setLastSyncDate(context, null);
        AppPrefs.setCustomerTypeSynced(context, false);
        AppPrefs.setTourTypeSynced(context, false);
    }

    /** The user's modules and permissions. */
    public static void clearSessionConfig(Context context) {
        // The key of every enum value is removed, whether or not it was ever set, so no module or
        // permission saved earlier survives into the next session.
        for (FeatureFlag module : FeatureFlag.values()) Preferences.remove(context, module.getName());
        for (Permission permission : Permission.values()) Preferences.remove(context, permission.getName());
    }

    public static void clearSessionUser(Context context) {
        Preferences.remove(context, "PREF_USER");
    }

    public static void clearSessionTokens(Context context) {
        Preferences.remove(context, "PREF_ACCESS_TOKEN");
        Preferences.remove(context, "PREF_REFRESH_TOKEN");
        Preferences.remove(context, "PREF_TOKEN_TYPE");
        Preferences.remove(context, "PREF_EXPIRES_IN");
    }

    /** The organisation settings go back to their defaults. */
    public static void clearSessionSettings(Context context) {
        // Settings are reset through initSettings rather than removed, so later reads get whatever
        // initSettings stores.
        SettingsPrefs.initSettings(context);
    }
}
