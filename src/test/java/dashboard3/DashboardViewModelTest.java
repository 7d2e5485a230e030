/*
 * Exercises the third dashboard view model against the stub server and local stores. It covers the
 * LiveData setters and status checks, the on-movement answer fetched after sign-in, the upload of
 * stored location points, and refreshAll when the server cannot be reached. Location points are
 * read from a JSON array in preferences and sent only when ADD_LOCATION is granted, and each
 * outcome leaves a message as the last row of the event_log table, which the tests query directly.
 * Calls that go to the network are awaited by polling; purely local ones need only the main looper
 * idled.
 */
package dashboard3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.session.AppPrefs;
import model.Permission;
import server.StubServer;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachStatusGetterGivesItsOwnStream() {
        // The stored version is what checkAppUpdate compares against, so this value is what makes
        // getAppUpdateAvailable true below.
        AppPrefs.setAppVersion(context, "0.9-old");
        DashboardViewModel viewModel = new DashboardViewModel(context);
        viewModel.setHeaderText("Rahim");
        viewModel.setSubtitle("FF-001");
        viewModel.setSyncing(true);
        viewModel.checkAppUpdate();
        viewModel.clearTokenExpired();
        // Idling the main looper flushes any values that were posted rather than set before the
        // getters are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Rahim", viewModel.getHeaderText().getValue());
        // clearTokenExpired leaves an explicit FALSE rather than null.
        assertEquals(Boolean.FALSE, viewModel.getTokenExpired().getValue());
        assertTrue(viewModel.getAppUpdateAvailable().getValue());
    }

    @Test
    public void theOnMoveAnswerIsStoredWithItsTime() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        new DashboardViewModel(context).loadLocationTracking();
        // The answer arrives from the server on another thread; the stored string has the form
        // "answer,timestamp", so only its prefix is checked.
        TestServer.await(() -> AppPrefs.getOnMovementData(context) != null);
        assertTrue(AppPrefs.getOnMovementData(context).startsWith("true,"));
    }

    @Test
    public void locationPointsAreStampedWithTheDeviceAndSent() throws Exception {
        StubServer server = TestServer.signIn(context, "rahim", "rahim123", 1);
        Preferences.putBoolean(context, Permission.ADD_LOCATION.getName(), true);
        // Points are stored as a JSON array under LOCATION_POINTS; one point is enough to see a
        // request go out.
        Preferences.putString(context, "LOCATION_POINTS", "[{\"latitude\":23.8,\"longitude\":90.4}]");
        List<Map<String, Object>> sent = server.collection("locationPoints");
        // Counting the existing entries first keeps the check independent of points already in the
        // stub collection.
        int before = sent.size();

        new DashboardViewModel(context).syncLocationPoints();
        TestServer.await(() -> sent.size() > before);

        Map<String, Object> point = sent.get(before);
        assertEquals(23.8, point.get("latitude"));
        // The device model was not in the stored JSON, so its presence shows it is stamped onto
        // each point before upload.
        assertEquals(android.os.Build.MODEL, point.get("deviceName"));
        try (Cursor log = ((DalveNoApplication) context).getDatabase().query("SELECT message FROM event_log", null)) {
            // moveToLast selects the newest log row, the one written by this call.
            assertTrue(log.moveToLast());
            assertEquals("DashboardFragment:  Location update api called", log.getString(0));
        }
    }

    @Test
    public void withoutALocationPermissionNothingIsSent() throws Exception {
        StubServer server = TestServer.signIn(context, "rahim", "rahim123", 1);
        // ADD_LOCATION is not granted here, so the view model stops before making any request.
        Preferences.putString(context, "LOCATION_POINTS", "[{\"latitude\":23.8,\"longitude\":90.4}]");
        int before = server.collection("locationPoints").size();
        DashboardViewModel viewModel = new DashboardViewModel(context);

        viewModel.syncLocationPoints();
        // Only idling is needed because no network call is made; an unchanged collection size
        // shows nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, server.collection("locationPoints").size());
        try (Cursor log = ((DalveNoApplication) context).getDatabase().query("SELECT message FROM event_log", null)) {
            assertTrue(log.moveToLast());
            assertEquals("DashboardFragment:  ENABLE_LOCATION_TRACKING permission not enabled", log.getString(0));
        }
    }

    @Test
    public void refreshEndsLoadingWhenTheServerCannotBeReached() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        for (Permission permission : new Permission[]{Permission.APP_DASHBOARD_TEAM_PRESENCE, Permission.APP_DASH_ORDER_CARD,
                Permission.APP_DASH_VISIT_AND_ORDER_CARD, Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY}) {
            Preferences.putBoolean(context, permission.getName(), true);
        }
        // The server address is overridden through a system property and pointed at a port nothing
        // answers on, so every request fails in transport.
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        DashboardViewModel viewModel = new DashboardViewModel(context);

        viewModel.refreshAll();
        // refreshAll has to clear the loading flag even when every request fails; the wait ends
        // once the flag reads FALSE.
        TestServer.await(() -> Boolean.FALSE.equals(viewModel.getLoadingStatus().getValue()));

        // No KPI value is posted on failure, so it stays null.
        assertNull(viewModel.getPlanVisitKpi().getValue());
    }
}
