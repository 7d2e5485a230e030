/*
 * Exercises the base activity through Probe, a bare subclass that counts onRefreshData calls.
 * JUnit makes a new instance per test, so the field initialisers give each test a freshly set-up
 * Probe. The tests cover the foreground flag kept across screens, the counted progress dialog, and
 * how checkResponse turns answers into exceptions. They also cover token refresh against the
 * StubServer and the refresh command passed through activity results.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.redmin.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session.AppPrefs;
import app.session.TokenStore;
import exception.MissingFieldException;
import exception.ServerException;
import exception.TokenRefreshedException;

@RunWith(RobolectricTestRunner.class)
public class DalveNoBaseActivityTest {
    public static class Probe extends DalveNoBaseActivity {
        /**
         * Package-private so the tests can read it directly. It starts at 0 for each new Probe.
         */
        int refreshed;

        @Override
        protected void onRefreshData() {
            refreshed++;
        }
    }

    private final ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
    private final Probe activity = controller.get();

    private static BaseResponse response(String json) {
        return new Gson().fromJson(json, BaseResponse.class);
    }

    @Test
    public void theAppIsInTheForegroundWhileOneOfItsScreensIsStarted() {
        ActivityController<Probe> other = Robolectric.buildActivity(Probe.class).setup();
        // With the second screen still started, stopping the first keeps the app in the
        // foreground. Stopping the second as well makes it false.
        controller.pause().stop();
        assertTrue(AppPrefs.isAppInForeground(activity));
        other.pause().stop();
        assertFalse(AppPrefs.isAppInForeground(activity));
    }

    @Test
    public void progressDialogStaysUntilEveryShowIsMatched() {
        activity.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A second show reuses the open dialog and raises a count, so one hide leaves it showing
        // and the second hide closes it.
        activity.showProgress();
        assertEquals(progress, ShadowDialog.getLatestDialog());
        activity.hideProgress();
        assertTrue(progress.isShowing());
        activity.hideProgress();
        assertFalse(progress.isShowing());
    }

    @Test
    public void checkResponseRefusesMissingAndFailedAnswers() throws Exception {
        assertThrows(MissingFieldException.class, () -> activity.checkResponse(null));
        // A failed status with a message throws with that message. Without one, the message falls
        // back to the internal server error string. A 200 status passes without an exception.
        ServerException refused = assertThrows(ServerException.class,
                () -> activity.checkResponse(response("{\"StatusCode\":409,\"StatusMessage\":\"Already approved\"}")));
        assertEquals("Already approved", refused.getMessage());
        ServerException silent = assertThrows(ServerException.class,
                () -> activity.checkResponse(response("{\"StatusCode\":500}")));
        assertEquals(activity.getString(R.string.common_internal_server_error), silent.getMessage());
        activity.checkResponse(response("{\"StatusCode\":200}"));
    }

    @Test
    public void invalidTokenRefreshesTheStoredToken() throws Exception {
        TestServer.signIn(activity, "rahim", "rahim123", 1);
        String oldToken = TokenStore.getAccessToken(activity);
        String oldRefresh = TokenStore.getRefreshToken(activity);

        // The refresh completes after the throw, so the test waits until the stored access token
        // differs. The refresh token is expected to change too.
        TokenRefreshedException refreshed = assertThrows(TokenRefreshedException.class,
                () -> activity.checkResponse(response("{\"Error\":\"invalid_token\",\"StatusCode\":401}")));
        assertEquals(activity.getString(R.string.common_refresh_token_updated), refreshed.getMessage());
        TestServer.await(() -> !oldToken.equals(TokenStore.getAccessToken(activity)));
        assertNotEquals(oldRefresh, TokenStore.getRefreshToken(activity));
    }

    @Test
    public void refreshCommandReloadsDataAndRefreshDialogReturnsIt() {
        // Neither a cancelled result nor another command calls onRefreshData; only RESULT_OK with
        // REFRESH does.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("COMMAND", "REFRESH"));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("COMMAND", "OTHER"));
        assertEquals(0, activity.refreshed);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("COMMAND", "REFRESH"));
        assertEquals(1, activity.refreshed);

        activity.showResourceRefreshDialog(R.string.dialog_title_warning, R.string.app_name);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("REFRESH", shadowOf(activity).getResultIntent().getStringExtra("COMMAND"));
    }
}
