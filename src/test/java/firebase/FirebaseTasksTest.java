/*
 * Checks the two token tasks against the signed-in stub server. The check task answers TRUE for
 * the token already stored for the user. The save task stores a new token for a given user and
 * reports the id of the created record, which the test reads back.
 */
package firebase;

import static com.dalveno.generic.TestServer.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.UserDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void theUsersStoredTokenChecksOut() throws Exception {
        FirebaseTokenCheckTask task = new FirebaseTokenCheckTask(context, results);
        // This token matches the one seeded for the signed-in user, hence the TRUE result.
        task.setToken("fcm-rahim-1");
        task.execute();
        assertEquals(Boolean.TRUE, results.await().getResult());
    }

    @Test
    public void saveStoresTheToken() throws Exception {
        UserDTO user = new UserDTO();
        user.setId(1L);
        FirebaseTokenSaveTask task = new FirebaseTokenSaveTask(context, results);
        task.setToken("fcm-rahim-2");
        task.setUser(user);
        task.execute();
        // The result is the new record's id in the firebaseInfos collection, used for the lookup
        // below.
        Object id = results.await().getResult();
        assertEquals("fcm-rahim-2", TestServer.start().find("firebaseInfos", id).get("token"));
    }
}
