/*
 * Persists the access token, token type, refresh token and expiry through the Preferences helper
 * under fixed keys; both token getters return null until a value is stored. The token type and
 * expiry have setters only. ApiClient's header interceptor reads the access token to decide
 * whether to send an Authorization header.
 */
package app.session;

import android.content.Context;

import util.Preferences;

public class TokenStore {
    public static void setAccessToken(Context context, String token) {
        Preferences.putString(context, "PREF_ACCESS_TOKEN", token);
    }

    public static void setTokenType(Context context, String type) {
        Preferences.putString(context, "PREF_TOKEN_TYPE", type);
    }

    public static String getAccessToken(Context context) {
        return Preferences.getString(context, "PREF_ACCESS_TOKEN", null);
    }

    public static String getRefreshToken(Context context) {
        return Preferences.getString(context, "PREF_REFRESH_TOKEN", null);
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        Preferences.putString(context, "PREF_REFRESH_TOKEN", refreshToken);
    }

    public static void setExpiresIn(Context context, int expiresIn) {
        Preferences.putInt(context, "PREF_EXPIRES_IN", expiresIn);
    }
}
