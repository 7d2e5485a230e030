/*
 * Runs CustomerPaymentTotalOfDayTask against the test server for customer 5 on a fixed day. It
 * checks the event sent to the Results listener: the day's payment total on success, and an
 * EmptyResult under the same request tag when the server cannot be reached. setUp builds the
 * request, and it is set on the task before execute.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.CustomerDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import payment.PaymentRequest;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class CustomerPaymentTotalOfDayTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();
    private final PaymentRequest request = new PaymentRequest();

    @Before
    public void setUp() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        CustomerDTO customer = new CustomerDTO();
        customer.setId(5L);
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set; the Calendar keeps the current time of day.
        date.set(2025, Calendar.MARCH, 10);
        request.setCustomer(customer);
        request.setDate(date);
    }

    @Test
    public void totalIsTheCustomersPaymentsOfTheDay() throws Exception {
        CustomerPaymentTotalOfDayTask task = new CustomerPaymentTotalOfDayTask(context, results);
        task.setRequest(request);
        task.execute();
        ResultEvent event = results.await();
        assertEquals(CustomerPaymentTotalOfDayTask.requestTag, event.getTag());
        // The total arrives as a boxed Double, and 2000.0 is what the test server returns for this
        // customer and day.
        assertEquals(2000.0, event.getResult());
    }

    @Test
    public void transportFailureReportsEmptyResult() throws Exception {
        // Port 1 on the loopback address refuses the connection, so the request fails before any
        // answer arrives.
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        CustomerPaymentTotalOfDayTask task = new CustomerPaymentTotalOfDayTask(context, results);
        task.setRequest(request);
        task.execute();
        ResultEvent event = results.await();
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(CustomerPaymentTotalOfDayTask.requestTag, event.getTag());
    }
}
