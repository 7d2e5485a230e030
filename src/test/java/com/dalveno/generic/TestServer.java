/*
 * Shared server and waiting helpers for the Robolectric tests. start creates one StubServer per
 * class loader and points the app at its URL. signIn and sync build on it to reach the state that
 * sign-in leaves behind. await runs the main looper in short steps until a condition holds, and
 * awaitStarted and Results.await wrap it for started screens and task results.
 */
package com.dalveno.generic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.sync.SyncActivity;

import org.robolectric.Robolectric;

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
            // Port 0 lets the system pick a free port, and url gives the address actually bound.
            server = StubServer.start(0);
        }
        // The property is set on every call, including calls that reuse the running server.
        System.setProperty("redmin.server", server.url());
        return server;
    }

    /**
     * Starts the stand-in, stores a token for the seed user as sign-in does, and keeps the user
     * with its id as the sync does.
     */
    public static StubServer signIn(Context context, String userName, String password, long id) throws Exception {
        StubServer server = start();
        // The token call runs synchronously with the password grant, and its body is stored as
        // sign-in would store it.
        TokenRefresher.store(context, ApiClientFactory.createPublicService(context).create(AuthApi.class)
                .token("password", userName, password, null).execute().body());
        UserDTO user = new UserDTO();
        user.setId(id);
        UserSession.saveUser(context, user);
        return server;
    }

    /** Signs the seed user in and opens the first sync, as the sign-in screen does. */
    public static SyncActivity sync(Context context, String userName, long id) throws Exception {
        // sync takes each seed user's password to be its name followed by 123.
        signIn(context, userName, userName + "123", id);
        Intent intent = new Intent(context, SyncActivity.class).putExtra("IS_FIRST_SYNC", true);
        return Robolectric.buildActivity(SyncActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the activity has started a screen of the type. */
    public static void awaitStarted(Activity activity, Class<?> type) throws InterruptedException {
        await(() -> {
            // peek leaves the intent queued, so a later getNextStartedActivity can still take it.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each idle, so a condition that already holds returns
        // without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads, such as network and database work, make
            // progress between idles.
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
            // Only the first event is returned, and later ones stay in the list.
            return events.get(0);
        }
    }
}
