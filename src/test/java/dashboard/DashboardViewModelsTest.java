/*
 * Checks the dashboard view models against state stored in preferences and in the application's
 * Room database rather than against mocks. Permission booleans and order options written through
 * Preferences become getter flags, and key-value rows and saved market levels become maps and
 * LiveData streams. A stored on-movement string with a timestamp decides whether the user is on
 * movement today. Each test writes its fixtures first and only then constructs the view model it
 * checks.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.dashboard.TeamPresenceViewModel;
import app.session.AppPrefs;
import app.session.UserSession;
import dao.KeyValueDao;
import entity.KeyValueEntity;
import sync.MarketLevelSyncer;
import enums.OrderOption;
import model.Permission;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelsTest {
    private Application context;
    private KeyValueDao keyValues;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The DAO comes from the application's own database, so rows saved through it are the ones
        // the view model's streams query.
        keyValues = KeyValueDao.getInstance(((DalveNoApplication) context).getDatabase());
    }

    private void grant(Permission... permissions) {
        // Grants a permission by storing true under its name; permissions that are not passed stay
        // unset, and the test's false assertions depend on that.
        for (Permission permission : permissions) Preferences.putBoolean(context, permission.getName(), true);
    }

    /** The stream's value once Room has answered the observer. */
    private static <T> T observed(LiveData<T> live) throws Exception {
        // Room-backed LiveData runs its query only while it has an active observer, so the empty
        // observer just keeps the stream active.
        live.observeForever(value -> { });
        // A polling wait is needed because Room delivers the value from a background thread.
        TestServer.await(() -> live.getValue() != null);
        return live.getValue();
    }

    @Test
    public void flagsFollowThePermissionsAndSettings() {
        grant(Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE, Permission.APP_DASH_ORDER_CARD, Permission.APP_DASHBOARD_TEAM_PRESENCE,
                Permission.VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT, Permission.VIEW_USER_TARGET_AND_ACHIEVEMENT);
        Preferences.putBoolean(context, OrderOption.SYNC_DATA_AT_DAILY_MORNING.getName(), true);

        DashboardViewModel first = new DashboardViewModel(context);
        assertTrue(first.getCanSubmitAttendance());
        assertTrue(first.getCanViewOrderCard());
        assertTrue(first.getCanViewTeamPresence());
        // Neither the visit-and-order-card nor the PJP permission was granted, and no
        // secondary-order-volume option was set, so each of these flags follows its own entry and
        // reads false.
        assertFalse(first.getCanViewVisitAndOrderCard());
        assertFalse(first.getCanViewPjp());
        assertTrue(first.getSyncDataAtDailyMorning());
        assertFalse(first.getShowSecondaryOrderVolume());

        // A second view model of the same name in another package reads the target permissions
        // granted above; customerVisitSummaryVisible stays false because nothing grants it.
        dashboard2.DashboardViewModel second = new dashboard2.DashboardViewModel(context);
        assertTrue(second.marketPrimaryTargetVisible());
        assertTrue(second.isUserTargetVisible());
        assertFalse(second.customerVisitSummaryVisible());

        assertTrue(new TeamPresenceViewModel(context).isTeamPresenceEnabled());
    }

    @Test
    public void keyValueStreamsFollowTheTable() throws Exception {
        // The user's role carries market level 5, the level saved next has id 5, and the key-value
        // row is saved under "5", so the team-presence stream returns that row.
        UserSession.saveUser(context, new Gson().fromJson("{\"id\":1,\"userRole\":{\"marketLevel\":{\"id\":5}}}", UserDTO.class));
        MarketLevelDTO level = new MarketLevelDTO();
        level.setId(5L);
        new MarketLevelSyncer(context).saveAll(Collections.singletonList(level));
        keyValues.save("5", "Mirpur,Uttara");
        keyValues.save("IS_FORCE_SYNC_NECESSARY", "true");

        DashboardViewModel viewModel = new DashboardViewModel(context);
        // Only one level was saved, so the map's key set is exactly {5}.
        assertEquals(Collections.singleton(5L), viewModel.getMarketLevelsById().keySet());
        List<KeyValueEntity> teamPresence = observed(viewModel.getTeamPresenceList());
        assertEquals("Mirpur,Uttara", teamPresence.get(0).getValue());
        assertEquals("true", observed(viewModel.getForceSyncNecessary()).getValue());

        // Clearing writes "false" under the force-sync key; the test waits instead of asserting at
        // once because the write and the re-query are asynchronous.
        viewModel.clearForceSyncFlag();
        TestServer.await(() -> "false".equals(viewModel.getForceSyncNecessary().getValue().getValue()));
    }

    @Test
    public void submittedTodayOnlyForAFlagSavedToday() {
        DashboardViewModel viewModel = new DashboardViewModel(context);
        // setOnMovementData stores the flag together with the current time, so the same-day check
        // passes.
        AppPrefs.setOnMovementData(context, true);
        assertTrue(viewModel.isOnMovementToday(context));

        // The stored form is "flag,timestamp"; a timestamp two days back (2 × 86,400,000 ms) is
        // not today, so the answer is false.
        Preferences.putString(context, "PREF_IS_ON_MOVEMENT_DATA", "true," + (System.currentTimeMillis() - 86_400_000L * 2));
        assertFalse(viewModel.isOnMovementToday(context));
        // With nothing after the comma the check answers false instead of throwing.
        Preferences.putString(context, "PREF_IS_ON_MOVEMENT_DATA", "true,");
        assertFalse(viewModel.isOnMovementToday(context));
    }
}
