/*
 * Drives the launch activity under Robolectric and checks both outcomes of the permission request
 * it makes during setup(). With every permission granted, it routes to sign-in or to home
 * depending on whether a token is stored. With all of them denied, it shows one of two dialogs,
 * and the rationale check chooses which. The granted tests grant the permissions on the
 * application shadow before the activity is built. The denial tests read the request recorded on
 * the activity's shadow and feed an all-denied answer back through onRequestPermissionsResult.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import app.session.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds a created, started and resumed activity with every listed permission already granted,
     * so the tests that use it see the granted path.
     */
    private MainActivity launchGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void grantedWithoutTokenOpensLogin() {
        MainActivity activity = launchGranted();
        // No token is stored in this test, so the activity must start the login screen and finish
        // itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedWithTokenOpensHome() {
        // The token is stored before launchGranted because the routing decision is made while the
        // activity is being built.
        TokenStore.setAccessToken(RuntimeEnvironment.getApplication(), "stored");
        MainActivity activity = launchGranted();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedShowsDialogWhoseOkEndsTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The answer below is sent with this same code, so the check makes sure it matches the
        // code the activity used.
        assertEquals(101, request.requestCode);
        // There is one DENIED entry per requested permission, so the results line up index for
        // index with requestedPermissions.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // A first denial: Android then answers true to the rationale check.
        for (String permission : request.requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(101, request.requestedPermissions, results);

        // The cast fails if the latest dialog is not an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(com.dalveno.redmin.R.string.permission_denied_message), message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so finishing and the kill are
        // visible to the asserts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the current pid instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deniedWithDontAskAgainShowsThePermanentlyDeniedDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // No rationale flags are set here, so the shadow package manager answers false for every
        // permission.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The rationale check answers false, as Android does after don't ask again.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, results);

        // Only the message text tells the two denial dialogs apart; this one must be the
        // permanently denied text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(com.dalveno.redmin.R.string.permission_denied_permanently_message), message.getText().toString());
    }
}
