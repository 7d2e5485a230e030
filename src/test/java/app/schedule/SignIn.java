package app.schedule;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.UserDTO;

import app.session.ApiClientFactory;
import app.session.UserSession;
import auth.AuthApi;
import network.TokenRefresher;

/** Signs seed user rahim (id 1) in at the stand-in, started if need be. */
public class SignIn {
    public static void rahim(Context context) throws Exception {
        TestServer.start();
        TokenRefresher.store(context, ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("password", "rahim", "rahim123", null).execute().body());
        UserDTO user = new UserDTO();
        user.setId(1L);
        UserSession.saveUser(context, user);
    }
}
