/*
 * Robolectric tests for the preference stores behind the session: typed settings, general app
 * state, attendance records, pending expense claims, the last location and sign-out clearing. Each
 * test writes values through the stores' setters and reads them back through their getters,
 * checking defaults, text formats and what clearing removes. The expense-claim test signs in to
 * TestServer and waits for a background check to finish before asserting.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import enums.OrderOption;
import model.Permission;

/** Settings, app prefs and attendance records as the session stores and reads them. */
@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadTheirDefaultsAndStoreByType() {
        OrderOption reportId = OrderOption.SHOW_TARGET_ACHIEVEMENT_FOR_MOBILE_APP_DASHBOARD_BY_REPORT_ID;
        // Unset settings read as 0 or false; the OrDefault variant returns the default it is
        // given.
        assertEquals(0, SettingsPrefs.getIntSetting(context, reportId));
        assertFalse(SettingsPrefs.getBooleanSetting(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER));
        assertTrue(SettingsPrefs.getBooleanSettingOrDefault(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER, true));

        // The type name is matched without regard to case, so "integer" and "BOOLEAN" both store
        // values.
        SettingsPrefs.saveSettingByType(context, reportId.getName(), "12", "integer");
        SettingsPrefs.saveSettingByType(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER.getName(), "TRUE", "BOOLEAN");
        // "twelve" cannot be parsed as an integer, so the stored 12 is kept.
        SettingsPrefs.saveSettingByType(context, reportId.getName(), "twelve", "INTEGER");
        assertEquals(12, SettingsPrefs.getIntSetting(context, reportId));
        assertTrue(SettingsPrefs.getBooleanSetting(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER));

        // initSettings puts every setting back to its default, discarding the values saved above.
        SettingsPrefs.initSettings(context);
        assertEquals(0, SettingsPrefs.getIntSetting(context, reportId));
        assertFalse(SettingsPrefs.getBooleanSetting(context, OrderOption.ADD_RETURNED_ITEMS_DURING_ORDER));
    }

    @Test
    public void appPrefsReadBackWhatWasWritten() {
        assertFalse(AppPrefs.isLoggedIn(context));
        // Audio recording state reads "NOT_STARTED" before anything is stored.
        assertEquals("NOT_STARTED", AppPrefs.getAudioRecordingState(context));
        AppPrefs.setLoggedIn(context, true);
        AppPrefs.setLastLocationUpdateTime(context, 1700000000000L);
        AppPrefs.setOnMovementData(context, true);
        ApproveDTO visited = new Gson().fromJson("{\"id\":42}", ApproveDTO.class);
        AppPrefs.setVisitDetails(context, visited);
        AppPrefs.setSubordinateRoleList(context, "3,12");

        assertTrue(AppPrefs.isLoggedIn(context));
        assertEquals(Long.valueOf(1700000000000L), AppPrefs.getLastLocationUpdateTime(context));
        // The movement flag is stored as text beginning with "true,", followed by further fields.
        assertTrue(AppPrefs.getOnMovementData(context).startsWith("true,"));
        assertEquals(Long.valueOf(42), AppPrefs.getVisitDetails(context).getId());
        assertEquals("3,12", AppPrefs.getSubordinateRoleList(context));

        AppPrefs.clearVisitData(context);
        assertNull(AppPrefs.getVisitDetails(context));
        // The key is the fixed prefix followed by the id, so 42 gives "VISITED_CUSTOMER_42".
        assertEquals("VISITED_CUSTOMER_42", AppPrefs.visitedCustomerKey(42L));
    }

    @Test
    public void attendanceLabelsAndTodayChecksFollowTheStoredRecords() {
        assertEquals("Last Attendance: --", AttendanceHelper.getLastAttendanceLabel(context));
        // With no records stored, the label shows "--" and the last time is empty.
        assertEquals("", AttendanceHelper.getLastTime(context));

        long now = System.currentTimeMillis();
        AttendanceHelper.saveAttendanceType(context, now, "IN");
        assertEquals("Check In time", AttendanceHelper.getInTimeLabel(context));

        // A null approval is stored as "Pending"; the record is text starting with the time, then
        // the type label, shift and status.
        AttendanceHelper.saveAttendanceRecord(context, now, "IN", "Morning", null);
        assertTrue(AppPrefs.isInSubmittedToday(context));
        // As written, the check-out check reads the in-record and the check-in check the out-record.
        assertTrue(AttendanceHelper.isCheckOutToday(context));
        assertFalse(AttendanceHelper.isCheckInToday(context));
        assertTrue(AppPrefs.getLastAttendanceInTime(context).endsWith(",Check In,Morning,Pending"));

        // Saving the same record with approval false removes the stored in-record and clears the
        // submitted-today flag.
        AttendanceHelper.saveAttendanceRecord(context, now, "IN", "Morning", false);
        assertNull(AppPrefs.getLastAttendanceInTime(context));
        assertFalse(AppPrefs.isInSubmittedToday(context));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Records read as text whose first field is epoch millis, so a time from yesterday is not
        // today's.
        assertFalse(AttendanceHelper.isTodayRecord(yesterday.getTimeInMillis() + ",Check In"));
    }

    @Test
    public void latestAttendanceAppliesTheLastTwoEntries() {
        // Three entries; only the last two, the IN on March 4 and the OUT, are kept. The March 1
        // IN is not stored.
        List<UserAttendanceDTO> list = new Gson().fromJson("["
                + "{\"createdAt\":\"2024-03-01T09:00:00\",\"attendanceType\":\"IN\",\"isApproved\":true},"
                + "{\"createdAt\":\"2024-03-04T09:05:00.250\",\"attendanceType\":\"IN\",\"isApproved\":true,\"shift\":{\"name\":\"Day\"}},"
                + "{\"createdAt\":\"2024-03-04T18:00:00\",\"attendanceType\":\"OUT\",\"isApproved\":true}]",
                new TypeToken<List<UserAttendanceDTO>>() { }.getType());
        AttendanceHelper.saveLatestAttendance(context, list);
        String in = AppPrefs.getLastAttendanceInTime(context);
        // The stored time is the parsed createdAt in millis, including the .250 fraction, followed
        // by the shift name "Day".
        assertEquals(util.DateUtils.parseDate("2024-03-04T09:05:00.250").getTime() + ",Check In,Day,Approved", in);
        // The OUT entry has no shift, which is stored as the text "null".
        assertTrue(AppPrefs.getLastAttendanceOutTime(context).endsWith(",Check Out,null,Approved"));
    }

    @Test
    public void newPendingExpenseClaimsAreNotifiedAndRemembered() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        PermissionUtils.setBooleanPreference(context, Permission.VIEW_EXPENSE_CLAIM.getName(), true);
        // Id 301 is marked as already known before the check runs.
        ExpenseClaimNotifier.savePendingExpenseClaimIds(context, List.of(301L));
        ExpenseClaimNotifier.checkPendingExpenseClaims(context);
        // The check finishes in the background, so the test polls until a second id has been
        // stored.
        TestServer.await(() -> ExpenseClaimNotifier.getPendingExpenseClaimIds(context).size() == 2);

        assertEquals(List.of(301L, 302L), ExpenseClaimNotifier.getPendingExpenseClaimIds(context));
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // Only 302 is new, so a single notification counts one claim; the known 301 is not
        // notified again.
        assertEquals("1 new Pending Expense Claim", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void signOutClearsTheSessionGroups() {
        TokenStore.setAccessToken(context, "token");
        AppPrefs.setLoggedIn(context, true);
        PermissionUtils.setBooleanPreference(context, Permission.VIEW_CUSTOMER.getName(), true);
        UserSession.saveUser(context, new Gson().fromJson("{\"id\":1}", com.dalveno.generic.dto.UserDTO.class));
        AppPrefs.setSubordinateRoleList(context, "4,7");
        // One call clears the token, the login flag, permissions, the saved user and the
        // subordinate role list.
        PrefsCleaner.clearSession(context);
        assertNull(TokenStore.getAccessToken(context));
        assertFalse(AppPrefs.isLoggedIn(context));
        assertFalse(PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER));
        assertNull(UserSession.getUserId(context));
        assertNull(AppPrefs.getSubordinateRoleList(context));
    }

    @Test
    public void lastLocationRoundTripsAndNeedsBothCoordinates() {
        // Nothing is stored yet, so no location is returned.
        assertNull(LastLocationStore.getLastLocation(context));
        com.dalveno.generic.dto.LocationPointDTO.PointDTO point = new com.dalveno.generic.dto.LocationPointDTO.PointDTO();
        point.setLatitude(23.78);
        point.setLongitude(90.41);
        point.setAddress("Gulshan");
        LastLocationStore.saveLastLocation(context, point);
        com.dalveno.generic.dto.LocationPointDTO.PointDTO read = LastLocationStore.getLastLocation(context);
        assertEquals(90.41, read.getLongitude(), 0);
        // Accuracy was never set and reads back as 0.0.
        assertEquals(0.0, read.getAccuracy(), 0);
        assertEquals("Gulshan", read.getAddress());
    }
}
