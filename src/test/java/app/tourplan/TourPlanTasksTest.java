/*
 * Drives the tour-plan server tasks against a stub server that is signed in before every test.
 * Each test checks what the task reports and what it leaves in the stub's collections or in the
 * local key-value cache. A task is built with a context and the shared collector and started by
 * its own call. The test then blocks on results.await() for the single ResultEvent, whose tag
 * names the task and whose result is the payload or an EmptyResult. Failure cases use a real
 * activity so the error dialog's message can be read back through ShadowDialog.
 */
package app.tourplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.TourPlanApproveDisapproveDTO;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.dto.microservice.PjpTourPlan;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.DeleteSingleTourPlanResponseData;
import com.dalveno.generic.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payment.PaymentRequest;
import dao.KeyValueDao;
import server.StubServer;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class TourPlanTasksTest {
    /**
     * Key of the key-value row holding cached tour-plan JSON: the route and list tasks fill it,
     * and the route update removes it.
     */
    private static final String CACHE_KEY = "TOUR_PLAN_DATE_AND_TIME";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn before each test; tests read and change its stored collections through find,
     * insert and collection.
     */
    private StubServer server;
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void signIn() throws Exception {
        // Signs in the seeded user with id 1, whose plans the fetch tests read.
        server = TestServer.signIn(context, "rahim", "rahim123", 1);
    }

    /**
     * Only year, month and day are set, so the time of day stays the current one. The month is
     * lowered by one because Calendar months count from zero, so month 3 becomes index 2.
     */
    private static Calendar day(String date) {
        Calendar calendar = Calendar.getInstance();
        LocalDate day = LocalDate.parse(date);
        calendar.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        return calendar;
    }

    /** A plan of rahim's in market 3 on the given date; returns its id. */
    private long plan(String date) {
        // Map.of gives a map that cannot be changed, so its entries are copied into a HashMap
        // before insertion.
        Map<String, Object> plan = new HashMap<>(Map.of("userId", 1L, "tourDate", date, "marketId", 3L, "active", true));
        return server.insert("tourPlans", plan);
    }

    /** The value of the key-value table's row, or null when there is none. */
    private static String cached() {
        // The key column is quoted with backticks because KEY is an SQL keyword.
        // Try-with-resources closes the cursor whether or not a row is found.
        try (Cursor cursor = DalveNoApplication.getInstance().getDatabase()
                .query("SELECT value FROM key_value WHERE `key` = ?", new Object[]{CACHE_KEY})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static String dialogMessage() {
        // Reads the standard message view of the most recently shown dialog; this fails when no
        // dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addStoresThePlanAndReportsItsId() throws Exception {
        PjpTourRequest request = new PjpTourRequest();
        request.setTourDate("2031-06-10");
        request.setMarketId(2L);
        // The event's result is the new plan's id, which is then used to look the plan up in the
        // stub.
        new AddTourPlan(context, results).addTourPlan(request);
        ResultEvent event = results.await();
        assertEquals(AddTourPlan.requestTag, event.getTag());
        Map<String, Object> plan = server.find("tourPlans", event.getResult());
        assertEquals("2031-06-10", plan.get("tourDate"));
        // The request never set a user id, so the stored 1 comes from the signed-in user.
        assertEquals(1L, StubServer.number(plan.get("userId")));
    }

    @Test
    public void approveStoresTheDecisionAndReportsIt() throws Exception {
        TourPlanApproveDisapproveDTO request = new TourPlanApproveDisapproveDTO();
        request.setId(4L);
        request.setIsApproved(false);
        new ApproveTourPlan(context, results).approveTourPlan(request);
        // The result echoes the decision, and the stored plan 4 carries it.
        assertEquals(false, results.await().getResult());
        assertEquals(false, server.find("tourPlans", 4L).get("isApproved"));
    }

    @Test
    public void currentRouteReportsTodaysMarketsAndCachesThem() throws Exception {
        // The seed's plan for today: rahim in Pallabi.
        new CurrentRoutePresenter(context, results).execute();
        // The result is a list whose first route reports 8 retailers. The cached JSON holds the
        // same count under the name customerCount.
        List<?> list = (List<?>) results.await().getResult();
        MyCurrentSecRoutPlanWithCountDto route = (MyCurrentSecRoutPlanWithCountDto) list.get(0);
        assertEquals(Integer.valueOf(8), route.getRetailerCount());
        assertEquals("Market", route.getMarket().getMarketLevel().getName());
        assertTrue(cached().contains("\"customerCount\":8,\"market\":{\"id\":2,\"marketName\":\"Pallabi\""));
    }

    @Test
    public void dateWiseReportsTheOfficersActivePlansOfTheDay() throws Exception {
        // Fetches officer 1's plans on that day; exactly one active plan is expected.
        new DateWiseTourPlan(context, results).fetchByDate(1L, day("2026-03-03"));
        ResultEvent event = results.await();
        assertEquals(DateWiseTourPlan.requestTag, event.getTag());
        assertEquals(1, ((List<?>) event.getResult()).size());
    }

    @Test
    public void deleteRemovesThePlan() throws Exception {
        long id = plan("2031-07-01");
        new DeleteTourPlan(context, results).deleteTourPlan(id);
        // Afterwards the stub must hold no plan with the deleted id.
        assertTrue(results.await().getResult() instanceof DeleteSingleTourPlanResponseData);
        assertTrue(server.collection("tourPlans").stream().noneMatch(p -> StubServer.number(p.get("id")) == id));
    }

    @Test
    public void monthlyReportsTheMonthsPlan() throws Exception {
        new MonthlyTourPlan(context, results).fetchMonthly(1L, day("2026-03-20"));
        // The month is taken from the given day, and the result is a single PjpTourPlan rather
        // than a list.
        assertTrue(results.await().getResult() instanceof PjpTourPlan);
    }

    @Test
    public void plannedRetailerCountAddsUpTheSelectedUsersMarketsOfTheDay() throws Exception {
        // PaymentRequest serves as the criteria holder, carrying the day and the selected user
        // with id 2, and setCriteria must come before execute. The expected 15 adds up the
        // retailer counts of that user's markets on that day.
        PaymentRequest criteria = new PaymentRequest();
        criteria.setDate(day("2026-03-03"));
        UserDTO karim = new UserDTO();
        karim.setId(2L);
        criteria.setSelectedItem(karim);
        PlannedRetailerCount task = new PlannedRetailerCount(context, results);
        task.setCriteria(criteria);
        task.execute();
        assertEquals(15, results.await().getResult());
    }

    @Test
    public void updateRoutePlanChangesTheMarketAndDropsTheCache() throws Exception {
        // Seeds the cache so that its removal by the update can be seen.
        KeyValueDao.getInstance(DalveNoApplication.getInstance().getDatabase()).save(CACHE_KEY, "[]");
        UpdateRoutePlanForOneDateRequestDto request = new UpdateRoutePlanForOneDateRequestDto();
        request.setDate("2026-03-02");
        request.setMarketId(3L);
        new UpdateRoutePlan(context, results).updateRoutePlan(request);
        // The result 1 matches the plan whose market changes to 3, and the cache row is gone
        // afterwards.
        assertEquals(1L, results.await().getResult());
        assertEquals(3L, StubServer.number(server.find("tourPlans", 1L).get("marketId")));
        assertNull(cached());
    }

    @Test
    public void listOfTodayReportsThePlansAndCachesThem() throws Exception {
        // A plan is added for today so the list cannot be empty. Other plans may exist, hence "at
        // least one"; setDate is called before execute.
        plan(LocalDate.now().toString());
        TourPlanList task = new TourPlanList(context, results);
        task.setDate(Calendar.getInstance());
        task.execute();
        assertTrue(((List<?>) results.await().getResult()).size() >= 1);
        assertTrue(cached().contains("\"marketName\":\"Uttara Sector 7\""));
    }

    @Test
    public void refusedStatusGivesEmptyResult() throws Exception {
        // A set-up activity is used so the error dialog can be shown. The unknown id makes the
        // stub refuse the delete and its message is shown, while the event still carries the
        // delete tag with an EmptyResult.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new DeleteTourPlan(activity, results).deleteTourPlan(999L);
        ResultEvent event = results.await();
        assertEquals(DeleteTourPlan.requestTag, event.getTag());
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals("tourPlans 999 not found", dialogMessage());
    }

    @Test
    public void missingDataGivesEmptyResultUnderItsOwnTag() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A day with no plans gives dialog text prefixed by the task's class name. The event keeps
        // the date-wise tag, and the comparison with the monthly tag requires the two tags to
        // differ.
        new DateWiseTourPlan(activity, results).fetchByDate(1L, day("2031-01-01"));
        ResultEvent event = results.await();
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(DateWiseTourPlan.requestTag, event.getTag());
        assertNotEquals(MonthlyTourPlan.requestTag, event.getTag());
        assertEquals("DateWiseTourPlan: missing Data", dialogMessage());
    }

    @Test
    public void transportFailureGivesEmptyResult() throws Exception {
        // Changes the system property redmin.server before the call; the add task must still send
        // one event under its own tag, carrying an EmptyResult instead of an id.
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        PjpTourRequest request = new PjpTourRequest();
        new AddTourPlan(context, results).addTourPlan(request);
        ResultEvent event = results.await();
        assertEquals(AddTourPlan.requestTag, event.getTag());
        assertTrue(event.getResult() instanceof EmptyResult);
    }
}
