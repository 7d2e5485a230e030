/*
 * Runs the user tasks against a stub server with user 1 signed in before each test. Each test
 * checks the single event the task reports through the shared collector. Writing tasks are also
 * checked against what the stub or the preferences now hold. values() turns list or single results
 * into comma-joined field text.
 */
package app.user.api;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.UserDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import task.ResultEvent;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class UserTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void userListIsTheSignedInUsersSubordinates() throws Exception {
        new UserListTask(context, results).execute();
        ResultEvent event = results.await();
        assertEquals(UserListTask.requestTag, event.getTag());
        // The subordinates of user 1 are expected in the order 3, 4, 5.
        assertEquals("3,4,5", values(event.getResult(), "id"));
    }

    @Test
    public void countsOnlyFieldOperatives() throws Exception {
        new CountFieldOperativesTask(context, results).execute();
        // Of the signed-in user's subordinates, only two count as field operatives.
        assertEquals(2, results.await().getResult());
    }

    @Test
    public void selfDetailsAreTheSignedInUsers() throws Exception {
        new UserSelfDetailsTask(context, results).execute();
        assertEquals("Rahim Uddin", values(results.await().getResult(), "fullName"));
    }

    @Test
    public void userSelfIsTheSignedInUser() throws Exception {
        new UserSelfTask(context, results).execute();
        assertEquals(Long.valueOf(1), ((UserDTO) results.await().getResult()).getId());
    }

    @Test
    public void profilePictureUrlIsStoredAndKeptInTheSession() throws Exception {
        new ProfilePictureUploadTask(context, results).updateProfilePicture(1L);
        // The expected URL is the stub's base address followed by user 1's profile file. The same
        // text must be the result, the user document's field and the preference.
        String url = server.url() + "files/profile/1.jpg";
        assertEquals(url, results.await().getResult());
        assertEquals(url, server.find("users", 1).get("profileImageUrl"));
        assertEquals(url, Preferences.getString(context, "PREF_PROFILE_IMAGE_URL", null));
    }

    @Test
    public void attendanceLocationIsStored() throws Exception {
        AttendanceLocationUpdateReqDTO dto = new AttendanceLocationUpdateReqDTO();
        dto.setAttendanceId(1L);
        dto.setLatitude(24.89);
        dto.setLongitude(91.87);
        new AttendanceLocationUpdateTask(context, results).updateAttendanceLocation(dto);
        assertEquals(true, results.await().getResult());
        // Latitude is stored as the double it was sent as.
        assertEquals(24.89, server.find("attendances", 1).get("latitude"));
    }

    @Test
    public void passwordChangesWhenTheOldOneMatches() throws Exception {
        // Signing in user 2 replaces the session set up before the test.
        signIn(context, "karim", "karim123", 2);
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setOldPassword("karim123");
        dto.setNewPassword("karim456");
        new ChangePasswordTask(context, results).changePassword(dto);
        try {
            assertEquals(true, results.await().getResult());
            assertEquals("karim456", server.find("users", 2).get("password"));
        } finally {
            // Restores the seeded password even when an assertion fails, so a later sign-in with
            // the old password still works.
            server.find("users", 2).put("password", "karim123");
        }
    }
}
