/*
 * Runs ProjectStatusLoader against two servers. Against the shared test server, the result lists
 * the statuses in order. Against a local HTTP server whose answer has a status but no Data, the
 * loader reports an EmptyResult and shows a dialog that names itself and the missing part. The
 * second case builds a HomeActivity and passes it as the loader's context, and the dialog is then
 * read back through ShadowDialog.
 */
package app.projectstatus;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.ui.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class ProjectStatusLoaderTest {
    private final TestServer.Results results = new TestServer.Results();

    @Test
    public void executeLoadsTheProjectStatuses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context, "rahim", "rahim123", 1);
        new ProjectStatusLoader(context, results).execute();
        ResultEvent event = results.await();
        assertEquals(ProjectStatusLoader.requestTag, event.getTag());
        // The names must arrive in exactly this order.
        assertEquals("Planned,In progress,Done", values(event.getResult(), "name"));
    }

    @Test
    public void answerWithoutDataShowsMissingDataAndReportsEmptyResult() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back for the server
        // property.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Status 200 and OK, but with no Data member, which is the case under test.
            byte[] body = "{\"StatusCode\":200,\"StatusMessage\":\"OK\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // HttpServer answers on its own dispatcher thread, so the loader's request is served while
        // the test waits for the result.
        http.start();
        try {
            System.setProperty("redmin.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            // The loader gets this activity as its context, and its error dialog is what
            // ShadowDialog reads back below.
            Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            new ProjectStatusLoader(activity, results).execute();
            ResultEvent event = results.await();
            assertTrue(event.getResult() instanceof EmptyResult);
            assertEquals(ProjectStatusLoader.requestTag, event.getTag());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The message is the loader's class name followed by "missing Data".
            assertEquals("ProjectStatusLoader: missing Data", message.getText().toString());
        } finally {
            // The server is stopped in finally so its port is freed even when an assertion fails.
            http.stop(0);
        }
    }
}
