/*
 * Signs in to the stub server, uploads two saved orders through AppLogUploader, and checks both
 * the listener's result and what the server stored. The orders are expected as one log entry
 * holding each order's JSON text in the given order. That entry must also carry the signed-in
 * user's id and the device's Build.MODEL as its name.
 */
package app.log;

import static com.dalveno.generic.TestServer.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.dalveno.generic.TestServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import entity.SavedOrder;
import model.LogResult;
import server.StubServer;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class AppLogUploaderTest {
    @Test
    public void savedOrdersAreStoredAsOneLogOfTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubServer server = signIn(context, "rahim", "rahim123", 1);
        TestServer.Results results = new TestServer.Results();
        Gson gson = new Gson();
        new AppLogUploader(context, results).uploadLogs(List.of(
                gson.fromJson("{\"id\":7}", SavedOrder.class), gson.fromJson("{\"id\":8}", SavedOrder.class)));
        ResultEvent event = results.await();
        assertEquals(AppLogUploader.requestTag, event.getTag());
        LogResult<?> result = (LogResult<?>) event.getResult();
        assertEquals(true, result.getSuccess());
        List<Map<String, Object>> logs = server.collection("appLogs");
        // The last stored log is taken, as the one this upload added.
        Map<String, Object> stored = logs.get(logs.size() - 1);
        // The 1 matches the last argument given to signIn.
        assertEquals(1, StubServer.number(stored.get("userId")));
        assertEquals(List.of("{\"id\":7}", "{\"id\":8}"), stored.get("logs"));
        assertEquals(Build.MODEL, stored.get("deviceName"));
    }
}
