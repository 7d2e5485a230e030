/*
 * Exercises the retailer return list and details presenters against the stub server. The list is
 * asked for by retailer and from-date, and the details by id. A missing id is expected to produce
 * a shown message together with an EmptyResult.
 */
package retailerreturn;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.retailerReturnByOrder.RetailerReturnByOrderListRequestDTO;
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
public class RetailerReturnPresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void listHasTheRetailersReturnsInTheDateRange() throws Exception {
        // The stub's list route compares retailerId as the string of the stored number. It keeps
        // returnDate at or after fromDate by string comparison, which orders yyyy-MM-dd dates
        // correctly. With no toDate set there is no upper bound, and order 102 is expected to be
        // the only one left.
        RetailerReturnByOrderListRequestDTO request = new RetailerReturnByOrderListRequestDTO();
        request.setRetailerId(7L);
        request.setFromDate("2024-05-02");
        new RetailerReturnListPresenter(context, results).loadReturnList(request);
        ResultEvent event = results.await();
        assertEquals(RetailerReturnListPresenter.requestId, event.getTag());
        assertEquals("102", values(event.getResult(), "orderId"));
    }

    @Test
    public void detailsAreTheReturnAskedFor() throws Exception {
        new RetailerReturnDetailsPresenter(context, results).loadReturnDetails(3L);
        // The details route looks the record up by id alone, with no filter applied.
        assertEquals("Rupa Traders", values(results.await().getResult(), "retailerName"));
    }

    @Test
    public void refusedStatusShowsItsMessageAndReportsEmptyResult() throws Exception {
        // The message dialog needs an activity, not the application context.
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Id 99 is expected to have no record. The server's refusal text must appear verbatim as
        // the dialog's message, while the listener still gets an EmptyResult under the details
        // tag.
        new RetailerReturnDetailsPresenter(activity, results).loadReturnDetails(99L);
        ResultEvent event = results.await();
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(RetailerReturnDetailsPresenter.requestId, event.getTag());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("retailerReturnsByOrder 99 not found", message.getText().toString());
    }
}
