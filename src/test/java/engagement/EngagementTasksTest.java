/*
 * Runs the engagement tasks against the signed-in stub server. They list a customer's engagements
 * by approval status and date range, approve or disapprove, load details, save with customer and
 * user references, and list visited customer ids; the last test covers the error path when the
 * server cannot be reached. Results arrive through a shared collector. Where a task writes, the
 * test reads the record back from the stub server with find to see what was stored.
 */
package engagement;

import static com.dalveno.generic.TestServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.UserDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import server.StubServer;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class EngagementTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void listHasTheCustomersPendingEngagementsInTheRange() throws Exception {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(11L);
        CustomerEngagementListTask task = new CustomerEngagementListTask(context, results);
        // Only PENDING engagements of customer 11 inside the range should match, and the seed has
        // exactly one, with id 2.
        task.setApproveFilter("PENDING");
        task.setCustomer(customer);
        task.setFromDate(new GregorianCalendar(2024, Calendar.MARCH, 1));
        task.setToDate(new GregorianCalendar(2024, Calendar.MARCH, 31));
        task.execute();
        List<?> list = (List<?>) results.await().getResult();
        assertEquals(1, list.size());
        assertEquals(2L, (long) ((EngagementDTO) list.get(0)).getId());
    }

    @Test
    public void disapprovingIsStoredAndEchoed() throws Exception {
        // false means disapprove, and the task reports that same flag as its result.
        new EngagementApproveTask(context, results).approve(3L, false);
        assertEquals(Boolean.FALSE, results.await().getResult());
        // TestServer.start returns the running stub, so find reads the record the task just
        // changed.
        assertEquals("DISAPPROVED", TestServer.start().find("engagements", 3).get("approveStatus"));
    }

    @Test
    public void detailsAreTheStoredEngagement() throws Exception {
        EngagementDTO dto = new EngagementDTO();
        dto.setId(1L);
        // Only the id is set; the task fills in the rest from the server, including the customer.
        new EngagementDetailsTask(context, results).loadEngagement(dto);
        assertEquals(11L, (long) ((EngagementDTO) results.await().getResult()).getCustomer().getId());
    }

    @Test
    public void saveStoresTheEngagementWithItsReferences() throws Exception {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(12L);
        UserDTO user = new UserDTO();
        user.setId(1L);
        EngagementDTO dto = new EngagementDTO();
        dto.setCustomer(customer);
        dto.setUser(user);
        new EngagementSaveTask(context, results).saveEngagement(dto);
        // The save result is the new record's id, which is used to look the record up; the
        // customer is stored in it as a nested map.
        Map<?, ?> stored = (Map<?, ?>) TestServer.start().find("engagements", results.await().getResult()).get("customer");
        // StubServer.number makes the comparison hold whatever numeric type the stored map uses
        // for the id.
        assertEquals(12L, StubServer.number(stored.get("id")));
    }

    @Test
    public void visitedCustomersAreThoseOfTheUsersEngagements() throws Exception {
        new VisitedCustomerIdListTask(context, results).execute();
        // The exact list fixes both the ids and their order.
        assertEquals(Arrays.asList(11L, 12L, 13L), results.await().getResult());
    }

    /** The group's transport failure: an EmptyResult under the task's tag, here with the message. */
    @Test
    public void aTransportFailureIsReportedEmptyWithItsMessage() throws Exception {
        // Pointing the server at a port nothing answers on makes the request fail before any
        // response arrives, so the empty DTO's contents never matter.
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        new EngagementSaveTask(context, results).saveEngagement(new EngagementDTO());
        ResultEvent event = results.await();
        assertNotNull(((EmptyResult) event.getResult()).getMessage());
        // The failure is still reported under the task's own tag, so a listener can match it to
        // its request.
        assertEquals(EngagementSaveTask.requestTag, event.getTag());
    }
}
