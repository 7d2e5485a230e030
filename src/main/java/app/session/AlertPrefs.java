/*
 * Stores two boolean flags, for a pending update and a pending notification, through the
 * Preferences helper; each getter reads false until its setter has written a value.
 */
package app.session;

import android.content.Context;

import util.Preferences;

public class AlertPrefs {
    public static void setHasUpdate(Context context, boolean value) {
        Preferences.putBoolean(context, "HAS_UPDATE", value);
    }

    public static void setHasNotification(Context context,
                                           boolean value) {
        Preferences.putBoolean(context, "HAS_NOTIFICATION", value);
    }

    public static boolean hasUpdate(Context context) {
        return Preferences.getBoolean(context, "HAS_UPDATE", false);
    }

    public static boolean hasNotification(Context context) {
        return Preferences.getBoolean(context, "HAS_NOTIFICATION", false);
    }
}
