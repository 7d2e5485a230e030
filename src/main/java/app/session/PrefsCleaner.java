/*
 * Clears session data, state, flags, cache, config, user, tokens and then settings through
 * SessionSetter. After that it checks pending expense claims through ExpenseClaimNotifier.
 */
package app.session;

import android.content.Context;

public class PrefsCleaner {

    public static void clearSession(Context context) {
        SessionSetter.clearSessionData(context);
        SessionSetter.clearSessionState(context);
        SessionSetter.clearSessionFlags(context);
        SessionSetter.clearSessionCache(context);

        SessionSetter.clearSessionConfig(context);

        SessionSetter.clearSessionUser(context);

        SessionSetter.clearSessionTokens(context);

        SessionSetter.clearSessionSettings(context);
        ExpenseClaimNotifier.checkPendingExpenseClaims(context);
    }
}
