package movement;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.session.ApiClientFactory;
import auth.AuthApi;
import com.dalveno.generic.TestServer;
import network.TokenRefresher;

/** Signs the seed user rahim (id 1) in at the stand-in, for the server-task tests. */
public class TestUser {
    public static Context signIn() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        TokenRefresher.store(context, ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("password", "rahim", "rahim123", null).execute().body());
        return context;
    }
}
