/*
 * Each test runs one distributor loader against the stub server's seed data and checks what it
 * reports through the shared Results collector. The loaders cover a balance, the orders of the
 * last visit, the full distributor download, and transactions within a date range. The expected
 * figures (a balance of 3300.0, 2 orders, 3 distributors, 2 transactions) are set by that seed
 * data, so a change to the seed means changing them here.
 */
package distributor;

import static com.dalveno.generic.TestServer.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.response.DistributorBalanceResponseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import filter.DistributorSearchFilter;

@RunWith(RobolectricTestRunner.class)
public class DistributorLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own collector and no
     * events carry over.
     */
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    private int listSize() throws InterruptedException {
        // Waits for the next event and counts its list; a result that is not a list fails with a
        // ClassCastException.
        return ((List<?>) results.await().getResult()).size();
    }

    @Test
    public void balanceSumsTheActiveTransactions() throws Exception {
        new DistributorBalanceLoader(context, results).fetchBalance(1L);
        // The 0.001 delta absorbs floating-point error in the summed balance.
        assertEquals(3300.0, ((DistributorBalanceResponseData) results.await().getResult()).getBalance(), 0.001);
    }

    @Test
    public void lastVisitOrdersAreThoseOfTheLatestVisit() throws Exception {
        DistributorLastVisitOrderRequest request = new DistributorLastVisitOrderRequest();
        request.setDistributorId(1L);
        new DistributorLastVisitOrderLoader(context, results).loadLastVisitOrders(request);
        assertEquals(2, listSize());
    }

    @Test
    public void syncDownloadsEveryDistributor() throws Exception {
        new DistributorSyncLoader(context, results).execute();
        // No filter is set, so all three seeded distributors come back.
        assertEquals(3, listSize());
    }

    @Test
    public void transactionsAreTheDistributorsActiveOnesInTheRange() throws Exception {
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(1L);
        DistributorSearchFilter filter = new DistributorSearchFilter();
        filter.setDistributor(distributor);
        // GregorianCalendar months are zero-based, hence the Calendar constants; the range spans
        // one whole month.
        filter.setFromDate(new GregorianCalendar(2024, Calendar.MARCH, 1));
        filter.setToDate(new GregorianCalendar(2024, Calendar.MARCH, 31));
        DistributorTransactionLoader loader = new DistributorTransactionLoader(context, results);
        loader.setFilter(filter);
        loader.execute();
        assertEquals(2, listSize());
    }
}
