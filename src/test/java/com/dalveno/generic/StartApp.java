/*
 * Drives the app from its launcher entry under Robolectric and reports every screen it reaches.
 * start launches the first activity and settles any permission request. It then takes each
 * activity the app asks to start, up to ten, and hands it to launch. launch builds and sets up the
 * activity, waits on Home's dashboard where needed, and calls show. show runs the main looper,
 * prints the visible view tree and any open dialog, and writes PNGs through save, with the shared
 * screens counter numbering the files in order.
 */
package com.dalveno.generic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.redmin.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import dashboard3.DashboardViewModel;

/**
 * Starts the app as Android would: the manifest's launcher activity under Robolectric, with the
 * stand-in server from stubs/ running. It answers the permission request (granted, or denied with
 * -Dpermissions=deny), signs in as the first seed user when it reaches the sign-in screen, follows
 * each activity the app starts and prints each screen, saving a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts the screenshots written so far. save increments it before formatting the name, so the
     * first file is numbered 01.
     */
    private int screens;

    /**
     * Lets the run start from a plain main method. Failures are printed with their traces, and the
     * exit status is 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The first entry of the server's users collection supplies the name and password typed on
        // the sign-in screen later.
        Map<String, Object> seedUser = TestServer.start().collection("users").get(0);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);

        // This is null when the launcher activity asked for no permissions, and the loop below
        // then starts at once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            boolean deny = "deny".equals(System.getProperty("permissions"));
            System.out.println("-- permission request " + Arrays.toString(request.requestedPermissions)
                    + (deny ? ": denied" : ": granted"));
            // Granting through the shadow application makes later permission checks agree with the
            // result delivered to the activity. On deny nothing is granted.
            if (!deny) shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            // Every requested permission gets the same answer, one entry per name, so the results
            // array matches the permissions array in length.
            Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            show(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // On deny the activity may show an alert. Pressing its positive button ends the run
            // here, reporting whether the activity finished.
            if (deny && dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("-- tapping OK");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                System.out.println("-- " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished; the app ended" : " still open"));
                return;
            }
        }
        // Ten caps the hops, so a screen that keeps starting activities cannot loop forever. The
        // loop also stops once no started activity is waiting.
        for (int step = 0; step < 10; step++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            // Intents without a component, or aimed at another package such as system settings,
            // cannot be built here and are skipped.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) continue;
            activity = launch(next);
            if (activity instanceof LoginActivity) {
                System.out.println("-- signing in as " + seedUser.get("userName"));
                ((EditText) activity.findViewById(R.id.et_user_name)).setText((String) seedUser.get("userName"));
                ((EditText) activity.findViewById(R.id.et_password)).setText((String) seedUser.get("password"));
                activity.findViewById(R.id.btn_sign_in).performClick();
                Activity login = activity;
                // Sign-in either finishes the screen or shows an alert, and waiting for either
                // keeps a failed sign-in from hanging the run. A screen that is still open is
                // shown so its alert gets printed.
                TestServer.await(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
                if (!login.isFinishing()) show(login);
            }
            if (activity instanceof SyncActivity) {
                Activity sync = activity;
                // The sync screen is shown even when it is finishing, so its final state reaches
                // the output.
                TestServer.await(() -> sync.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
                show(sync);
            }
        }
    }

    private Activity launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof HomeActivity) {
            // Home's figures come from the dashboard's loaders, most of them later through the rows
            // Home observes: wait until every line that the user's permissions load has its text.
            DashboardViewModel dashboard = new ViewModelProvider((HomeActivity) activity).get(DashboardViewModel.class);
            // Each line id maps to whether the user's permissions make that line load, and the
            // target line also needs a report id above zero. Lines mapped to false are not waited
            // for.
            Map<Integer, Boolean> lines = Map.of(R.id.tv_team_presence, dashboard.canViewTeamPresence(),
                    R.id.tv_team_orders, dashboard.canViewOrderCard(), R.id.tv_team_visits, dashboard.isVisitCardVisible(),
                    R.id.tv_movements, true, R.id.tv_kpi, dashboard.canViewTeamKpi(),
                    R.id.tv_target, dashboard.canViewProductTarget() && dashboard.getTargetReportId() > 0);
            try {
                TestServer.await(() -> Boolean.FALSE.equals(dashboard.getLoadingStatus().getValue())
                        && lines.entrySet().stream().allMatch(line -> !line.getValue()
                        || ((TextView) activity.findViewById(line.getKey())).length() > 0));
            } catch (AssertionError timedOut) {
                System.out.println("-- Home's figures did not all arrive within ten seconds");
            }
        }
        show(activity);
        return activity;
    }

    private void show(Activity activity) {
        // Idling first lets queued main-thread work, such as LiveData posts and dialog shows,
        // reach the views before they are printed.
        idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + name + ", title \"" + activity.getTitle() + "\"" + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "   ");
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it is showing. Its screenshot name
        // gets a -dialog suffix.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView(), "     ");
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text falls back to its hint. When both are missing nothing is
            // printed, but its children are still walked.
            String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\"" : "hint \"" + text.getHint() + "\"";
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + shown);
            }
        } else if (!(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so the listing is flat rather than nested.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private void save(View view, String name) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects that.
        // So no file is written and the counter does not advance.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third screenshot, taken of HomeActivity, goes to
        // target/screen-03-HomeActivity.png.
        String file = String.format("target/screen-%02d-%s.png", ++screens, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot " + file);
        } catch (IOException e) {
            System.out.println("   screenshot failed: " + e);
        }
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, without waiting for background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
