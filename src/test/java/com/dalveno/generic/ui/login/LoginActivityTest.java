/*
 * Exercises the sign-in form end to end against the test server. signIn fills the two fields and
 * clicks the button. Each test then waits for the answer before it checks the stored tokens, the
 * next screen and any dialog. setUp starts the server before the activity is built, so the first
 * click has a server to reach.
 */
package com.dalveno.generic.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.session.DeviceEventMapper;
import app.session.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String user, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void rightPasswordStoresTokenAndOpensTheFirstSync() throws Exception {
        signIn("rahim", "rahim123");
        // The appearance of the access token is the signal that the login call has finished.
        TestServer.await(() -> TokenStore.getAccessToken(activity) != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is false, so a true result proves the flag was set for the sync that
        // follows sign-in.
        assertTrue(next.getBooleanExtra("IS_FIRST_SYNC", false));
        // The refresh token is checked by its length only.
        assertEquals(36, TokenStore.getRefreshToken(activity).length());
        // A LOGIN device event built after sign-in must report itself as a login.
        assertTrue(DeviceEventMapper.captureDeviceEvent(activity, "LOGIN").isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signIn("rahim", "wrong");
        // The error dialog appears only after the server answers, so the test waits until an
        // AlertDialog is the latest dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bad credentials", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused sign-in stores no token and opens no screen.
        assertNull(TokenStore.getAccessToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
