/*
 * Runs the distribution-centre list presenter against the signed-in stub server and checks the
 * event it reports. The event's tag must be the presenter's requestId, and the result must hold
 * only the active centres, ordered by name.
 */
package distributioncenter;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveno.generic.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class DistributionCenterListPresenterTest {
    @Test
    public void listHasActiveCentresByName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context, "rahim", "rahim123", 1);
        TestServer.Results results = new TestServer.Results();
        new DistributionCenterListPresenter(context, results).execute();
        // execute runs asynchronously, and results.await blocks until the presenter reports.
        ResultEvent event = results.await();
        assertEquals(DistributionCenterListPresenter.requestId, event.getTag());
        // values joins the name field of each result in order, so the expected string also fixes
        // the sort order.
        assertEquals("Bogura DC,Chittagong DC,Sylhet DC", values(event.getResult(), "name"));
    }
}
