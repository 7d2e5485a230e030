/*
 * Tests Home after the seed user has signed in and run the first sync, which setUp drives through
 * TestServer before each test. The tests check the header, the list and menu navigation, and the
 * dashboard figures once the view model stops loading. They also check that a later sync from the
 * menu fills today's tour plan rows. Expected figures come from the seed data, or are recomputed
 * from the server's collections so they hold on any day.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.report.PendingListActivity;
import com.dalveno.generic.ui.report.ReportListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import app.viewmodel.TourPlanPermissionViewModel;
import dashboard3.DashboardViewModel;
import entity.TourPlanDetail;
import server.StubServer;

/** Home as rahim meets it: after his sign-in and first sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application context;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // sync signs in and opens the first sync. Waiting until it starts Home means the local
        // database is filled before each test builds its own Home.
        TestServer.awaitStarted(TestServer.sync(context, "rahim", 1), HomeActivity.class);
        // start returns the server that is already running, the same instance that sync used.
        server = TestServer.start();
    }

    private String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String opened(HomeActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen opened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUsersHeaderAndItsTilesAndMenuOpenTheirScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("rahim", text(activity, R.id.tv_header));
        assertEquals("FF-001", text(activity, R.id.tv_subtitle));
        ListView list = activity.findViewById(R.id.list);
        // Holds the position of the item whose text is the customer menu label; the loop keeps the
        // last match.
        int customer = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (context.getString(R.string.dashboard_menu_customer).equals(list.getAdapter().getItem(i))) customer = i;
        }
        list.performItemClick(null, customer, customer);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), next.getComponent().getClassName());
        // Opening from the list must add FROM_DASHBOARD as true, and the false default makes a
        // missing extra fail the check.
        assertTrue(next.getBooleanExtra("FROM_DASHBOARD", false));

        shadowOf(activity).clickMenuItem(R.id.action_reports);
        assertEquals(ReportListActivity.class.getName(), opened(activity));
        shadowOf(activity).clickMenuItem(R.id.action_pending);
        assertEquals(PendingListActivity.class.getName(), opened(activity));
    }

    @Test
    public void refreshFillsTheTeamMovementAndTargetFiguresFromTheSeedAndLoadingEnds() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DashboardViewModel viewModel = new ViewModelProvider(activity).get(DashboardViewModel.class);
        // These lines arrive after setup, some through later loads, so the test waits for their
        // text and for loading to turn false.
        TestServer.await(() -> !text(activity, R.id.tv_target).isEmpty() && !text(activity, R.id.tv_movements).isEmpty()
                && !text(activity, R.id.tv_team_visits).isEmpty() && Boolean.FALSE.equals(viewModel.getLoadingStatus().getValue()));

        assertEquals("Team present today: 1 of 3", text(activity, R.id.tv_team_presence));
        assertEquals("Team orders today: 1, amount 500.0", text(activity, R.id.tv_team_orders));
        assertEquals("Team visits today: 1, with 1 orders", text(activity, R.id.tv_team_visits));
        String today = LocalDate.now().toString();
        // Movements are counted from the server data for user 1 and the current date, so the
        // expected line matches however many the seed holds for today.
        long mine = server.collection("movements").stream()
                .filter(m -> StubServer.number(m.get("userId")) == 1 && today.equals(m.get("movementDate"))).count();
        assertEquals("My movements today: " + mine, text(activity, R.id.tv_movements));
        assertEquals("Target this month: 1000.0, achieved 500.0", text(activity, R.id.tv_target));
        // Only the shape is checked, because the monthly counts depend on which seed rows fall in
        // the current month.
        assertTrue(text(activity, R.id.tv_kpi).matches("Team this month: \\d+ planned, \\d+ visited, \\d+ ordered"));
        // The named team member's row in the KPI list must show one plan and one visit. get throws
        // if no row has that name.
        PlanVisitOrderInvoiceKpiDto nasir = viewModel.getPlanVisitKpi().getValue().stream()
                .filter(row -> "Nasir Ahmed".equals(row.getUserName())).findFirst().get();
        assertEquals(1, (int) nasir.getPlan());
        assertEquals(1, (int) nasir.getVisit());
        assertFalse(viewModel.getLoadingStatus().getValue());
    }

    @Test
    public void syncActionRunsTheLaterSyncWhichFillsTodaysTourPlanRows() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        // The menu opens a later sync, without the IS_FIRST_SYNC extra used in setUp.
        assertFalse(next.hasExtra("IS_FIRST_SYNC"));
        TestServer.awaitStarted(Robolectric.buildActivity(SyncActivity.class, next).setup().get(), HomeActivity.class);

        TourPlanPermissionViewModel viewModel = new TourPlanPermissionViewModel(context);
        viewModel.loadTourPlanDetails();
        // The empty observer keeps the LiveData active so its value gets loaded.
        viewModel.getTourPlanDetails().observeForever(rows -> { });
        TestServer.await(() -> viewModel.getTourPlanDetails().getValue() != null && !viewModel.getTourPlanDetails().getValue().isEmpty());
        List<TourPlanDetail> rows = viewModel.getTourPlanDetails().getValue();
        // One row for each of rahim's active plans for today (the seed's plan 7, and any a test added).
        String today = LocalDate.now().toString();
        List<Long> plans = server.collection("tourPlans").stream().filter(plan -> StubServer.number(plan.get("userId")) == 1
                && today.equals(plan.get("tourDate")) && Boolean.TRUE.equals(plan.get("active")))
                .map(plan -> StubServer.number(plan.get("id"))).collect(Collectors.toList());
        assertTrue(plans.contains(7L));
        // The rows must match the server's active plans for user 1 and today in the same order,
        // not just as a set.
        assertEquals(plans, rows.stream().map(TourPlanDetail::getId).collect(Collectors.toList()));
    }
}
