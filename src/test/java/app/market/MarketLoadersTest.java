/*
 * Runs each market loader against the stub server after signing in, and checks the tag and the
 * figures the server's data gives for March 2025. Every loader reports to one shared Results
 * object whose await returns the next ResultEvent, so each test makes one request and reads one
 * event. Some loaders take a filter through setFilter and start with execute; others take the
 * request directly in a fetch method. The last test shows that a request with no data yields an
 * EmptyResult, not an error.
 */
package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;
import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;
import com.dalveno.generic.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import payment.PaymentRequest;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class MarketLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();
    /**
     * Calendar.getInstance holds the current moment; setUp changes only the year, month and day,
     * so the time of day stays that of the test run.
     */
    private final Calendar march = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        // Calendar months count from zero, so Calendar.MARCH is 2 here, while the request objects
        // below take 3 for March.
        march.set(2025, Calendar.MARCH, 15);
    }

    private PaymentRequest rahimInMarch() {
        // The filter carries user id 1, the same number passed to signIn, together with the March
        // calendar.
        UserDTO user = new UserDTO();
        user.setId(1L);
        PaymentRequest filter = new PaymentRequest();
        filter.setUser(user);
        filter.setMonth(march);
        return filter;
    }

    @Test
    public void secondaryOrderTargetIsTheUsersTargetsOfTheMonth() throws Exception {
        MarketSecondaryOrderTargetAmountLoader loader = new MarketSecondaryOrderTargetAmountLoader(context, results);
        loader.setFilter(rahimInMarch());
        loader.execute();
        ResultEvent event = results.await();
        assertEquals(MarketSecondaryOrderTargetAmountLoader.requestTag, event.getTag());
        // The result is a boxed Double, so the expected value must be 7000.0, not 7000, for
        // assertEquals(Object, Object) to pass.
        assertEquals(7000.0, event.getResult());
    }

    @Test
    public void secondaryOrderAchievedIsTheUsersOrdersOfTheMonth() throws Exception {
        MarketSecondaryOrderAchievedAmountLoader loader = new MarketSecondaryOrderAchievedAmountLoader(context, results);
        loader.setFilter(rahimInMarch());
        loader.execute();
        assertEquals(2000.0, results.await().getResult());
    }

    @Test
    public void brandTargetAchievementOfTheMarket() throws Exception {
        MarketProductBrandTargetAchievementRequest request = new MarketProductBrandTargetAchievementRequest();
        request.setMarketId(2L);
        request.setYear(2025);
        request.setMonth(3);
        new MarketProductBrandTargetLoader(context, results).fetchTargetAchievement(request);
        // The result arrives as Object and is cast unchecked to the list type the loader delivers.
        List<MarketProductBrandTargetAchievementDTO> brands = (List<MarketProductBrandTargetAchievementDTO>) results.await().getResult();
        // Each brand is folded into "name target/achievement", so one list comparison checks
        // names, figures and order together.
        assertEquals(List.of("Fresh 5000.0/1200.0", "Silky 2000.0/800.0"), brands.stream()
                .map(b -> b.getBrandName() + " " + b.getTarget() + "/" + b.getAchievement()).collect(Collectors.toList()));
    }

    @Test
    public void productTargetAchievementOfTheDefaultReport() throws Exception {
        MarketProductTargetAchievementLoader loader = new MarketProductTargetAchievementLoader(context, results);
        loader.setFilter(null, 10L);
        loader.fetchTargetAchievement(march, null);
        List<MarketProductTargetAchievementDto> products = (List<MarketProductTargetAchievementDto>) results.await().getResult();
        assertEquals(1, products.size());
        assertEquals("Soap 100g", products.get(0).getProductName());
        // A delta of 0 requires the exact double.
        assertEquals(8000.0, products.get(0).getTarget(), 0);
        assertEquals(2700.0, products.get(0).getAchievement(), 0);
    }

    @Test
    public void fieldsAreTheActiveOnes() throws Exception {
        new MarketTargetAchievementFieldLoader(context, results).execute();
        List<TargetAchievementFieldDto> fields = (List<TargetAchievementFieldDto>) results.await().getResult();
        assertEquals(List.of("Target", "Achievement"), fields.stream().map(TargetAchievementFieldDto::getName).collect(Collectors.toList()));
    }

    @Test
    public void marketWiseDigsDownToTheMarketsBelow() throws Exception {
        // Three rows are expected in exactly this order; comparing the folded strings checks names
        // and figures at once.
        new MarketWiseTargetAchievementLoader(context, results).fetchReport(18103421766L, march, 1L, true);
        List<MarketWiseTargetAchievementReportDto> rows = (List<MarketWiseTargetAchievementReportDto>) results.await().getResult();
        assertEquals(List.of("Dhaka 10000.0/3500.0", "Mirpur 7000.0/2000.0", "Uttara 3000.0/1500.0"), rows.stream()
                .map(r -> r.getMarketName() + " " + r.getTarget() + "/" + r.getAchievement()).collect(Collectors.toList()));
    }

    /**
     * Builds a total request for the given report id in March 2025, with the month counted from 1.
     */
    private TotalMarketWiseTargetAchievementRequest totalOf(long reportId) {
        TotalMarketWiseTargetAchievementRequest request = new TotalMarketWiseTargetAchievementRequest();
        request.setReportId(reportId);
        request.setYear(2025);
        request.setMonth(3);
        return request;
    }

    @Test
    public void totalOfTheReportsMonth() throws Exception {
        new TotalMarketWiseTargetAchievementLoader(context, results).fetchTotal(totalOf(18103421766L));
        TotalMarketWiseTargetAchievementDTO total = (TotalMarketWiseTargetAchievementDTO) results.await().getResult();
        assertEquals(10000.0, total.getTarget(), 0);
        assertEquals(3500.0, total.getAchievement(), 0);
    }

    @Test
    public void missingDataReportsEmptyResult() throws Exception {
        // The loader gets a HomeActivity built by Robolectric instead of the application context;
        // DialogUtils.showDialog shows a dialog only for an Activity and a toast otherwise.
        new TotalMarketWiseTargetAchievementLoader(Robolectric.buildActivity(HomeActivity.class).setup().get(), results)
                .fetchTotal(totalOf(99L));
        ResultEvent event = results.await();
        // A request without data must still reach the listener, with an EmptyResult and the
        // loader's own tag.
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(TotalMarketWiseTargetAchievementLoader.requestTag, event.getTag());
    }
}
