package com.dalveno.generic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveno.generic.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.ApiClientFactory;
import app.session.UserSession;
import auth.AuthApi;
import network.TokenRefresher;
import server.StubServer;
import task.ResultEvent;
import task.ResultListener;

/**
 * Starts the stand-in server from stubs/ once per Robolectric sandbox and points the app at it.
 */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("redmin.server", server.url());
        return server;
    }

    /**
     * Starts the stand-in, stores a token for the seed user as sign-in does, and keeps the user
     * with its id as the sync does.
     */
    public static StubServer signIn(Context context, String userName, String password, long id) throws Exception {
        StubServer server = start();
        TokenRefresher.store(context, ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("password", userName, password, null).execute().body());
        UserDTO user = new UserDTO();
        user.setId(id);
        UserSession.saveUser(context, user);
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A listener that keeps the results a task reports. */
    public static class Results implements ResultListener {
        public final List<ResultEvent> events = new ArrayList<>();

        @Override
        public void onResult(ResultEvent event) {
            events.add(event);
        }

        /** Runs the main looper until the task has reported, and returns its one result. */
        public ResultEvent await() throws InterruptedException {
            TestServer.await(() -> !events.isEmpty());
            return events.get(0);
        }
    }
}
