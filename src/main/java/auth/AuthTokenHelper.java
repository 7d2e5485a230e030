/*
 * Builds the Authorization header value; when no token type is stored, "bearer" is used.
 */
package auth;

import android.content.Context;

import app.session.TokenStore;
import util.Preferences;

public class AuthTokenHelper {
    /** The stored token type and access token, e.g. "bearer abc". */
    public static String getAuthorizationHeader(Context context) {
        String type = Preferences.getString(context, "PREF_TOKEN_TYPE", "bearer");
        return type + " " + TokenStore.getAccessToken(context);
    }
}
