/*
 * Robolectric tests that point the API client at a local recording HTTP server, then check the
 * headers each kind of service sends, that requests are refused while offline, and how the retry
 * interceptor counts attempts. record() starts the server on a free port and stores every
 * request's headers and path, in arrival order, in received and paths. It also publishes the
 * server's URL through the "redmin.server" system property. setUp clears ApiClient's static client
 * so each test builds a fresh one, and tearDown stops whichever server record() started last.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import exception.NoConnectionException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in step with paths by the server handler, so index n in either list describes the nth
     * request the server saw.
     */
    private final List<Headers> received = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private HttpServer recorder;

    /** A server that records each request and answers with the given statuses in turn, then 200, each with a body. */
    private String record(int... statuses) throws IOException {
        // Port 0 lets the OS choose a free port, so tests never clash on a fixed one; the real
        // port is read back from getAddress() below.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            // The count is taken before this request is added, so n is this request's own index;
            // with statuses {500, 503}, requests 0 and 1 get 500 and 503, and every later one gets
            // 200.
            int n = received.size();
            received.add(exchange.getRequestHeaders());
            paths.add(exchange.getRequestURI().getPath());
            // Length 2 matches the two bytes of "{}" written next; a non-empty JSON body means
            // both success and error replies can be read as JSON.
            exchange.sendResponseHeaders(n < statuses.length ? statuses[n] : 200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        recorder.start();
        String url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/";
        // Set before any client or service is created in a test, because fetchUrl below is given
        // only a relative path ("files/a.txt") and the request must still reach this server.
        System.setProperty("redmin.server", url);
        return url;
    }

    /** ApiClient keeps its client for the process; each test here has a new application. */
    @Before
    public void setUp() throws ReflectiveOperationException {
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // Setting a static field takes null as the instance. Without this, a client built for an
        // earlier test's application and server would be used again.
        client.set(null, null);
    }

    @After
    public void tearDown() {
        if (recorder != null) recorder.stop(0);
    }

    private Response get(okhttp3.Call.Factory client, String url) throws IOException {
        // Any Call.Factory works here, so a service's callFactory() and a bare OkHttpClient are
        // called the same way; the call runs synchronously and the caller must close the Response.
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void servicesSendDeviceHeadersAndTheTokenOnlyWhenAsked() throws IOException {
        String url = record();
        TokenStore.setAccessToken(context, "abc");
        TokenStore.setTokenType(context, "bearer");
        // The non-ASCII user name checks that the user_info header carries JSON that decodes back
        // to the same text.
        UserSession.saveUser(context, new Gson().fromJson("{\"id\":7,\"userName\":\"রহিম\"}", UserDTO.class));
        get(ApiClientFactory.createDefaultService(context).callFactory(), url + "x").close();
        get(ApiClientFactory.createPublicService(context).callFactory(), url + "y").close();
        ApiClient.fetchUrl(context, "files/a.txt").close();

        // Requests arrive in call order: 0 is the default service ("/x"), 1 is the public service
        // ("/y") and 2 is fetchUrl.
        Headers signed = received.get(0);
        assertEquals("bearer abc", signed.getFirst("Authorization"));
        assertEquals("MOBILE", signed.getFirst("client_type"));
        assertEquals("Android", signed.getFirst("os"));
        assertEquals("1.0 (1)", signed.getFirst("app_version"));
        assertEquals(util.DeviceInfo.getDeviceUuid(context), signed.getFirst("client_uuid"));
        assertEquals("রহিম", new Gson().fromJson(signed.getFirst("user_info"), UserDTO.class).getUserName());
        // The public service sends neither the token nor the device headers.
        assertNull(received.get(1).getFirst("Authorization"));
        assertNull(received.get(1).getFirst("client_type"));
        assertEquals("/files/a.txt", paths.get(2));
        assertEquals("bearer abc", received.get(2).getFirst("Authorization"));
        assertEquals("1.0", received.get(2).getFirst("app_version_name"));
    }

    @Test
    public void offlineRequestsAreRefusedBeforeSending() throws IOException {
        String url = record();
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertThrows(NoConnectionException.class, () -> get(ApiClientFactory.createDefaultService(context).callFactory(), url));
        assertThrows(NoConnectionException.class, () -> ApiClient.fetchUrl(context, "files/a.txt"));
        // The server saw nothing, so the offline check happens before any request is sent.
        assertTrue(received.isEmpty());
    }

    @Test
    public void retryRepeatsFailedAnswersUntilOneSucceedsOrAttemptsRunOut() throws IOException {
        String url = record(500, 503);
        // With 2 retries the client makes at most three attempts. Here 500 and 503 are retried and
        // the third answer is 200, which gives the three requests counted below.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApiClientFactory.RetryInterceptor(2, 1)).build();
        try (Response response = get(client, url)) {
            assertTrue(response.isSuccessful());
        }
        assertEquals(3, received.size());

        received.clear();
        // Clearing received lets the new server's status list start again at request 0. Three 500s
        // use up the first attempt and both retries.
        String failing = record(500, 500, 500);
        IOException error = assertThrows(IOException.class, () -> get(client, failing));
        assertEquals("Failed to complete request after 2 retries", error.getMessage());
        assertEquals(3, received.size());

        // With the server stopped, the connection itself fails. The resulting IOException must not
        // be a NoConnectionException, so an unreachable server is reported differently from having
        // no network.
        recorder.stop(0);
        assertFalse(assertThrows(IOException.class, () -> get(client, failing)) instanceof NoConnectionException);
    }
}
