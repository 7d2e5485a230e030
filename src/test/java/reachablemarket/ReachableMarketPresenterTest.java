/*
 * Checks ReachableMarketPresenter against the stub server. One test reads the signed-in user's
 * markets; the other makes the request fail and checks the reported event, its tag and the
 * progress dialog. Results collects the event that the presenter reports.
 */
package reachablemarket;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class ReachableMarketPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void listHasTheUsersReachableMarkets() throws Exception {
        new ReachableMarketPresenter(context, results).execute();
        ResultEvent event = results.await();
        assertEquals(ReachableMarketPresenter.requestId, event.getTag());
        // The stub's route keeps only records whose userId is the signed-in user's, in stored
        // order, so the expected names are those stored for the user signed in by setUp.
        assertEquals("Zindabazar,Amberkhana", values(event.getResult(), "marketName"));
    }

    @Test
    public void transportFailureHidesProgressAndReportsEmptyResult() throws Exception {
        // An activity rather than the application context: the last assertion reads the latest
        // dialog, so a progress dialog must have been shown.
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        new ReachableMarketPresenter(activity, results).execute();
        ResultEvent event = results.await();
        // Failure is reported under the same tag as success, so a listener can tell the two apart
        // only by the result type.
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(ReachableMarketPresenter.requestId, event.getTag());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
