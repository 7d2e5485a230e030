/*
 * Tests the movement loaders against the stub server: whether the user is on move today, and
 * approving, cancelling, listing and submitting movements, plus two error paths. Each loader
 * reports a ResultEvent to the shared collector under its own tag, and writes are confirmed by
 * reading the movement back from the stub. The error tests build the loader with a real
 * HomeActivity so it can show an alert. One of them starts a bare JDK HttpServer that returns a
 * well-formed reply without data.
 */
package movement;

import static com.dalveno.generic.TestServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.dto.MovementCancelRequest;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.MovementSubmitRequest;
import com.dalveno.generic.ui.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class MovementLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void onMoveWithAnApprovedMovementToday() throws Exception {
        // A movement for user 1, dated today and APPROVED, gives the loader one to find; it is
        // copied into a HashMap because Map.of alone is immutable.
        Map<String, Object> today = new HashMap<>(Map.of("userId", 1, "movementDate", LocalDate.now().toString(), "status", "APPROVED"));
        TestServer.start().insert("movements", today);
        new IsOnMoveLoader(context, results).execute();
        ResultEvent event = results.await();
        assertEquals(Boolean.TRUE, event.getResult());
        assertEquals(IsOnMoveLoader.TAG, event.getTag());
    }

    @Test
    public void approveMarksTheMovementApproved() throws Exception {
        MovementApproveRequest request = new MovementApproveRequest();
        request.setId(2L);
        new MovementApproveLoader(context, results).approveMovement(request);
        // Approve reports TRUE, and the stored status becomes APPROVED.
        assertEquals(Boolean.TRUE, results.await().getResult());
        assertEquals("APPROVED", TestServer.start().find("movements", 2).get("status"));
    }

    @Test
    public void cancelMarksTheMovementCancelled() throws Exception {
        MovementCancelRequest request = new MovementCancelRequest();
        request.setId(4L);
        MovementCancelLoader loader = new MovementCancelLoader(context, results);
        loader.setRequest(request);
        loader.execute();
        // Cancel reports the id of the cancelled movement rather than a boolean.
        assertEquals(4L, results.await().getResult());
        assertEquals("CANCELLED", TestServer.start().find("movements", 4).get("status"));
    }

    @Test
    public void listHasTheUsersOwnMovementsInTheRange() throws Exception {
        MovementListRequest request = new MovementListRequest();
        request.setFromDate("2024-03-01");
        request.setToDate("2024-03-31");
        // selfMovement limits the list to the signed-in user's own movements, and two seeded ones
        // fall inside the month.
        request.setSelfMovement(true);
        MovementListLoader loader = new MovementListLoader(context, results);
        loader.setRequest(request);
        loader.execute();
        assertEquals(2, ((List<?>) results.await().getResult()).size());
    }

    @Test
    public void submitStoresAPendingMovementUnderItsOwnTag() throws Exception {
        MovementSubmitLoader loader = new MovementSubmitLoader(context, results);
        loader.setRequest(new MovementSubmitRequest());
        loader.execute();
        ResultEvent event = results.await();
        assertEquals("PENDING", TestServer.start().find("movements", event.getResult()).get("status"));
        // The submit loader's tag is the hash code of its class name, boxed to Integer so
        // assertEquals compares it as an object with getTag's value.
        assertEquals((Integer) MovementSubmitLoader.class.getName().hashCode(), event.getTag());
    }

    /**
     * The shared error paths (the transport failure is in EngagementTasksTest): an EmptyResult
     * under the loader's tag.
     */
    @Test
    public void aRefusedStatusIsShownAndReportedEmpty() throws Exception {
        MovementCancelRequest request = new MovementCancelRequest();
        // No movement 999 exists, so the server refuses the request and its status message is
        // shown.
        request.setId(999L);
        // An activity is passed as the context, unlike in the other tests, because this error path
        // shows a dialog.
        MovementCancelLoader loader = new MovementCancelLoader(Robolectric.buildActivity(HomeActivity.class).setup().get(), results);
        loader.setRequest(request);
        loader.execute();
        assertEmpty(results.await(), MovementCancelLoader.TAG);
        TextView message = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
        // The dialog shows the server's status text unchanged.
        assertEquals("movements 999 not found", message.getText().toString());
    }

    @Test
    public void anAnswerWithoutDataIsReportedEmpty() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A 200 reply carrying status fields but no data field, so the loader has to report an
            // empty result rather than a value.
            byte[] body = "{\"StatusCode\":200,\"StatusMessage\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Redirects the app's server address to this local server for the rest of the test.
        System.setProperty("redmin.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            new IsOnMoveLoader(Robolectric.buildActivity(HomeActivity.class).setup().get(), results).execute();
            assertEmpty(results.await(), IsOnMoveLoader.TAG);
        } finally {
            // Stopping inside finally frees the port even when an assertion fails; the delay of 0
            // stops it at once.
            server.stop(0);
        }
    }

    /**
     * Shared check for the error paths: the result is an EmptyResult and the tag is still the
     * loader's own.
     */
    private static void assertEmpty(ResultEvent event, Integer tag) {
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(tag, event.getTag());
    }
}
