/*
 * Checks the schedule tasks against a StubServer that is started for each test with user 1 signed
 * in. It covers the team day and month fetches, the user's today and monthly lists, submit and
 * update, and a refused update. Each task hands its result to the shared Results listener. The
 * tests compare the returned schedule ids, or the rows the stub stored, with what was sent.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.workSchedule.WorkScheduleDto;
import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;
import com.dalveno.generic.response.TeamScheduleOfDayListResponseData;
import com.dalveno.generic.response.TeamScheduleOfMonthListResponseData;
import com.dalveno.generic.response.WorkScheduleMonthlyListResponseData;
import com.dalveno.generic.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.StubServer;
import task.EmptyResult;
import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn(context, "rahim", "rahim123", 1);
        // The handle is kept so tests can insert rows into the stub's collections and inspect
        // them.
        server = TestServer.start();
    }

    private static List<Long> ids(List<WorkScheduleDto> schedules) {
        // Reduces each schedule to its id so a whole page is compared in one assertion.
        return schedules.stream().map(WorkScheduleDto::getId).collect(Collectors.toList());
    }

    @Test
    public void teamDayScheduleIsThePageOfThatDay() throws Exception {
        // Only schedule 2 comes back for this day with these two numeric arguments.
        new TeamDayScheduleTask(context, results).fetchDaySchedule("2025-03-10", 1, 1);
        ResultEvent event = results.await();
        // This task's tag constant is requestId, not requestTag as in the other tasks.
        assertEquals(TeamDayScheduleTask.requestId, event.getTag());
        assertEquals(List.of(2L), ids(((TeamScheduleOfDayListResponseData) event.getResult()).getContent()));
    }

    @Test
    public void teamMonthScheduleIsTheMembersMonthMatchingTheSearchKey() throws Exception {
        // The search key "stock" narrows member 2's month to schedule 3.
        new TeamMonthScheduleTask(context, results).fetchMonthSchedule(2L, 2025, 3, 0, 10, "stock");
        assertEquals(List.of(3L), ids(((TeamScheduleOfMonthListResponseData) results.await().getResult()).getContent()));
    }

    @Test
    public void todayScheduleIsTheSignedInUsersOfToday() throws Exception {
        // The map is copied into a HashMap because Map.of gives an immutable map, and insert
        // receives a mutable one.
        Map<String, Object> mine = new HashMap<>(Map.of("userId", 1, "date", LocalDate.now().toString()));
        long id = server.insert("workSchedules", mine);
        // A row for user 2 on the same day must not appear in user 1's result.
        server.insert("workSchedules", new HashMap<>(Map.of("userId", 2, "date", LocalDate.now().toString())));
        new TodayScheduleTask(context, results).execute();
        // The result is an untyped List, hence the unchecked cast; only the id inserted for user 1
        // matches.
        assertEquals(List.of(id), ids((List<WorkScheduleDto>) results.await().getResult()));
    }

    @Test
    public void workMonthIsTheUsersMonth() throws Exception {
        new WorkMonthScheduleTask(context, results).fetchWorkMonth(1L, 2025, 3);
        // Schedules 1 and 4, in that order, make up user 1's month.
        assertEquals(List.of(1L, 4L), ids(((WorkScheduleMonthlyListResponseData) results.await().getResult()).getContent()));
    }

    @Test
    public void submitStoresTheSchedule() throws Exception {
        WorkScheduleUpdateRequestDto schedule = new WorkScheduleUpdateRequestDto();
        schedule.setDate("2025-05-07");
        schedule.setTitle("Meet the distributor");
        // No id is set, so the submit creates a new row.
        new WorkScheduleSubmitTask(context, results).submitSchedule(schedule);
        assertEquals(Boolean.TRUE, results.await().getResult());
        // The stored row carries the signed-in user's id 1, which the request never set.
        // StubServer.number turns the stored userId into a number for the == 1 comparison.
        assertTrue(server.collection("workSchedules").stream().anyMatch(r -> "Meet the distributor".equals(r.get("title"))
                && StubServer.number(r.get("userId")) == 1 && "2025-05-07".equals(r.get("date"))));
    }

    @Test
    public void updateChangesTheStoredSchedule() throws Exception {
        WorkScheduleUpdateRequestDto schedule = new WorkScheduleUpdateRequestDto();
        schedule.setId(5L);
        schedule.setTitle("Visit Mirpur and Pallabi");
        new WorkScheduleUpdateTask(context, results).updateSchedule(schedule);
        assertEquals(Boolean.TRUE, results.await().getResult());
        // Only the title is sent, and row 5's date keeps its stored value, so fields left unset
        // are not overwritten.
        assertEquals("Visit Mirpur and Pallabi", server.find("workSchedules", 5).get("title"));
        assertEquals("2025-04-02", server.find("workSchedules", 5).get("date"));
    }

    @Test
    public void refusedUpdateReportsEmptyResult() throws Exception {
        WorkScheduleUpdateRequestDto schedule = new WorkScheduleUpdateRequestDto();
        schedule.setId(999L);
        // An Activity is passed as the context so the refusal can be shown in a dialog.
        new WorkScheduleUpdateTask(Robolectric.buildActivity(HomeActivity.class).setup().get(), results).updateSchedule(schedule);
        ResultEvent event = results.await();
        assertTrue(event.getResult() instanceof EmptyResult);
        assertEquals(WorkScheduleUpdateTask.requestId, event.getTag());
        // The dialog shows the stub server's refusal text for the missing id 999.
        assertEquals("workSchedules 999 not found",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
