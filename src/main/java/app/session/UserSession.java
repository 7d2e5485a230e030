package app.session;

import android.content.Context;

import util.Preferences;

/**
 * The signed-in user's details kept in preferences.
 */
public class UserSession {
    /** Sent with every request; empty until the user's details are stored. */
    public static String getUserInfo(Context context) {
        return Preferences.getString(context, "PREF_USER_INFO", "");
    }
}
