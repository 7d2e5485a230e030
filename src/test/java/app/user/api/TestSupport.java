package app.user.api;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.session.ApiClientFactory;
import app.session.UserSession;
import auth.AuthApi;
import network.TokenRefresher;
import server.StubServer;

/** Sign-in and result reading for the tests of the server tasks. */
public class TestSupport {
    /** Starts the stand-in, stores a token for the seed user and keeps the user with its id. */
    public static StubServer signIn(Context context, String userName, String password, long id) throws Exception {
        StubServer server = TestServer.start();
        TokenRefresher.store(context, ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("password", userName, password, null).execute().body());
        UserDTO user = new UserDTO();
        user.setId(id);
        UserSession.saveUser(context, user);
        return server;
    }

    /** A field of each element of a list result (or of a single result), joined by commas. */
    public static String values(Object result, String field) {
        JsonElement tree = new Gson().toJsonTree(result);
        JsonArray items = tree.isJsonArray() ? tree.getAsJsonArray() : new JsonArray();
        if (!tree.isJsonArray()) items.add(tree);
        List<String> values = new ArrayList<>();
        for (JsonElement item : items) values.add(item.getAsJsonObject().get(field).getAsString());
        return String.join(",", values);
    }
}
