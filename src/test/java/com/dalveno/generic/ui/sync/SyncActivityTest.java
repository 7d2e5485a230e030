/*
 * Runs the sync screen against the test server for different accounts. It then checks what lands
 * in the app database, in the preference stores and in the screen's status list. Each test waits
 * either for the screen the sync leads to or for a given status row, since the downloads finish
 * after setup() returns. rows() turns the status list into "label [state]" strings, so the whole
 * screen state fits in one assertion message. The refusal test swaps one server route and puts it
 * back in finally, so later syncs see the normal route.
 */
package com.dalveno.generic.ui.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.redmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.session.AppPrefs;
import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.SettingsPrefs;
import app.session.TokenStore;
import enums.OrderOption;
import model.FeatureFlag;
import model.Permission;
import server.StubServer;
import sync.DailyShiftSyncer;
import sync.DealerSyncer;

@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {
    /**
     * The application is cast to the app class to reach its database.
     */
    private final DalveNoApplication app = (DalveNoApplication) RuntimeEnvironment.getApplication();

    /**
     * Accepts either a full SELECT or a bare table name, which becomes SELECT * FROM that table;
     * for example, "customer" runs SELECT * FROM customer. The cursor is closed by
     * try-with-resources.
     */
    private static int count(AppDatabase db, String query) {
        try (Cursor cursor = db.query(query.startsWith("SELECT") ? query : "SELECT * FROM " + query, null)) {
            return cursor.getCount();
        }
    }

    /** The status rows on the screen, each as its text and the status its icon shows. */
    private static List<String> rows(SyncActivity activity) {
        ViewGroup list = activity.findViewById(R.id.ll_status);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String label = ((TextView) row.findViewById(R.id.sync_item_label)).getText().toString();
            // A visible failed icon wins over the completed icon, and a row with neither icon
            // visible is reported as busy.
            String status = row.findViewById(R.id.sync_item_status_failed).getVisibility() == View.VISIBLE ? "failed"
                    : row.findViewById(R.id.sync_item_status_completed).getVisibility() == View.VISIBLE ? "done" : "busy";
            // A Markets row whose label reads "Markets: Download completed" and whose completed
            // icon shows becomes "Markets: Download completed [done]".
            rows.add(label + " [" + status + "]");
        }
        return rows;
    }

    @Test
    public void fullSyncFillsTheTablesAndOpensHome() throws Exception {
        SyncActivity activity = TestServer.sync(app, "rahim", 1);
        // Waiting for home to start lets the checks below read the finished sync.
        TestServer.awaitStarted(activity, HomeActivity.class);
        AppDatabase db = app.getDatabase();
        assertEquals(2, count(db, "customer"));
        assertEquals(3, count(db, "product"));
        assertEquals(1, count(db, "site"));
        assertEquals(2, count(db, "visit_type"));
        assertEquals(3, count(db, "project_status"));
        assertEquals(2, count(db, "reachable_market"));
        assertEquals(2, count(db, "attendance_role"));
        // The permissions, modules and settings downloaded for this account land in their
        // preference stores.
        assertTrue(PermissionUtils.hasPermission(app, Permission.VIEW_DEALER));
        assertTrue(ModuleUtils.isModuleEnabled(app, FeatureFlag.USER_ATTENDANCE));
        assertTrue(SettingsPrefs.getBooleanSetting(app, OrderOption.ONE_RETAILER_CAN_BE_VISITED_ONLY_ONCE_A_DAY));
        // The user's markets by level, ranked: the level-3 parent once per market under it.
        assertEquals(1, count(db, "SELECT * FROM key_value WHERE `key` = '4' AND value = 'Pallabi,Mirpur 10'"));
        assertEquals(1, count(db, "SELECT * FROM key_value WHERE `key` = '3' AND value = 'Dhaka North,Dhaka North'"));
        // The shift and attendance downloads run, and the role ids go to their own key.
        assertEquals(2, new DailyShiftSyncer(app).getAll().size());
        // The role ids are stored as one comma-separated string.
        assertEquals("4,7", AppPrefs.getSubordinateRoleList(app));
        assertTrue(AppPrefs.getLastAttendanceInTime(app).contains("Check In"));
        // A completed sync leaves the should-sync flag cleared.
        assertFalse(AppPrefs.isShouldSync(app));
        // The rows serve as the failure message, so a missing row shows the whole list.
        assertTrue(rows(activity).toString(), rows(activity).contains("Markets: Download completed [done]"));
    }

    @Test
    public void userWithoutPermissionOrModuleSkipsTheirDownloads() throws Exception {
        // This account lacks the dealer permission and the attendance module, so those downloads
        // must be skipped.
        SyncActivity activity = TestServer.sync(app, "karim", 2);
        TestServer.awaitStarted(activity, HomeActivity.class);
        assertFalse(PermissionUtils.hasPermission(app, Permission.VIEW_DEALER));
        assertTrue(new DealerSyncer(app).getAll().isEmpty());
        assertEquals(0, count(app.getDatabase(), "site"));
        // Site stays empty and one customer is stored for this account.
        assertEquals(1, count(app.getDatabase(), "customer"));
        // No attendance module: the attendance list is not fetched.
        assertNull(AppPrefs.getSubordinateRoleList(app));
        List<String> rows = rows(activity);
        // Skipped downloads leave no completed row, while products still download.
        assertFalse(rows.toString(), rows.contains("Dealers: Download completed [done]") || rows.contains("Attendance: Download completed [done]"));
        assertTrue(rows.toString(), rows.contains("Products: Download completed [done]"));
    }

    @Test
    public void blockedDistributorUserIsSentBackToSignIn() throws Exception {
        // This account is refused, so the sync stops at a not-authorised dialog instead of opening
        // home.
        SyncActivity activity = TestServer.sync(app, "dalim", 9);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_dialog_user_not_authorised),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The refusal leaves no access token stored.
        assertNull(TokenStore.getAccessToken(app));
        List<String> rows = rows(activity);
        // The user data step appears exactly once in the list.
        assertEquals(rows.toString(), 1, rows.stream().filter(row -> row.startsWith("User data:")).count());
        // Organization settings ends marked as failed rather than left busy.
        assertTrue(rows.toString(), rows.contains("Organization settings: Download failed [failed]"));
        // Confirming the dialog must open sign-in and finish the sync screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.awaitStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedDownloadLeavesItsRowFailed() throws Exception {
        StubServer server = TestServer.start();
        // The product types route answers with a 500 refusal, so only that download fails.
        server.route("GET sync/getProductTypes", req -> {
            throw new StubServer.Refusal(500, "Product types are down");
        });
        try {
            SyncActivity activity = TestServer.sync(app, "rahim", 1);
            TestServer.await(() -> rows(activity).contains("Product types: Download failed [failed]"));
            // The app update step still completes after the failure, which shows the sync went on.
            TestServer.await(() -> rows(activity).contains("App update info: Download completed [done]"));
            // peekNextStartedActivity does not consume the intent, and a failed download must
            // leave the sync screen without opening another.
            assertNull(shadowOf(activity).peekNextStartedActivity());
        } finally {
            // Putting the normal route back in finally keeps the refusal out of later syncs
            // against the same server.
            server.route("GET sync/getProductTypes", req -> server.collection("productTypes"));
        }
    }

    @Test
    public void expiredTokenOnTheUserCallIsRefreshed() throws Exception {
        // Signing in first stores real tokens, and the access token is then overwritten so the
        // user call meets an expired one.
        TestServer.signIn(app, "rahim", "rahim123", 1);
        TokenStore.setAccessToken(app, "expired");
        SyncActivity activity = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // An access token other than the overwritten one shows that the refresh ran.
        TestServer.await(() -> !"expired".equals(TokenStore.getAccessToken(app)));
        assertNotEquals(null, TokenStore.getAccessToken(app));
        // Even after the refresh, the user data row must end up failed.
        TestServer.await(() -> rows(activity).contains("User data: Download failed [failed]"));
    }
}
