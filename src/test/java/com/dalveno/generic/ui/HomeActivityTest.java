package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.redmin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.UserSession;
import dashboard3.DashboardViewModel;
import enums.OrderOption;
import model.FeatureFlag;
import model.Permission;
import server.StubServer;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Context context;
    private final List<Runnable> cleanUp = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestServer.signIn(context, "rahim", "rahim123", 1);
        UserDTO user = new UserDTO();
        user.setId(1L);
        user.setUserName("rahim");
        user.setUserCode("FF-001");
        UserSession.saveUser(context, user);
    }

    @After
    public void tearDown() {
        cleanUp.forEach(Runnable::run);
    }

    private void grant(Permission... permissions) {
        for (Permission permission : permissions) Preferences.putBoolean(context, permission.getName(), true);
    }

    /** Adds a record to the stand-in for this test only. */
    private void add(String collection, Object... keysAndValues) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        server.insert(collection, record);
        cleanUp.add(() -> server.collection(collection).remove(record));
    }

    private String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersHeaderAndTheTilesItsPermissionsAllowAndATileOpensItsScreen() {
        Preferences.putBoolean(context, FeatureFlag.CUSTOMER.getName(), true);
        grant(Permission.VIEW_CUSTOMER);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("rahim", text(activity, R.id.tv_header));
        assertEquals("FF-001", text(activity, R.id.tv_subtitle));
        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(context.getString(R.string.dashboard_menu_customer), list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_DASHBOARD", false));
    }

    @Test
    public void refreshFillsTheTeamMovementAndTargetFiguresAndLoadingEnds() throws Exception {
        grant(Permission.APP_DASHBOARD_TEAM_PRESENCE, Permission.APP_DASH_ORDER_CARD, Permission.APP_DASH_VISIT_AND_ORDER_CARD,
                Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY, Permission.V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT);
        Preferences.putLong(context, OrderOption.SHOW_TARGET_ACHIEVEMENT_FOR_MOBILE_APP_DASHBOARD_BY_REPORT_ID.getName(), 77);
        String today = LocalDate.now().toString();
        add("attendances", "userId", 3, "date", today);
        add("marketOrders", "userId", 3, "productId", 10, "date", today, "amount", 500);
        add("engagements", "user", Map.of("id", 4), "engagementDate", today);
        add("movements", "userId", 1, "movementDate", today, "status", "APPROVED");
        add("tourPlans", "userId", 4, "tourDate", today, "active", true);
        add("marketTargets", "typeId", 77, "productId", 10, "date", today, "amount", 1000);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DashboardViewModel viewModel = new ViewModelProvider(activity).get(DashboardViewModel.class);
        TestServer.await(() -> !text(activity, R.id.tv_target).isEmpty() && !text(activity, R.id.tv_movements).isEmpty()
                && !text(activity, R.id.tv_team_visits).isEmpty() && Boolean.FALSE.equals(viewModel.getLoadingStatus().getValue()));

        assertEquals("Team present today: 1 of 3", text(activity, R.id.tv_team_presence));
        assertEquals("Team orders today: 1, amount 500.0", text(activity, R.id.tv_team_orders));
        assertEquals("Team visits today: 1, with 1 orders", text(activity, R.id.tv_team_visits));
        long mine = server.collection("movements").stream()
                .filter(m -> StubServer.number(m.get("userId")) == 1 && today.equals(m.get("movementDate"))).count();
        assertEquals("My movements today: " + mine, text(activity, R.id.tv_movements));
        assertEquals("Target this month: 1000.0, achieved 500.0", text(activity, R.id.tv_target));
        assertTrue(text(activity, R.id.tv_kpi).matches("Team this month: \\d+ planned, \\d+ visited, \\d+ ordered"));
        PlanVisitOrderInvoiceKpiDto nasir = viewModel.getPlanVisitKpi().getValue().stream()
                .filter(row -> "Nasir Ahmed".equals(row.getUserName())).findFirst().get();
        assertEquals(1, (int) nasir.getPlan());
        assertEquals(1, (int) nasir.getVisit());
        assertFalse(viewModel.getLoadingStatus().getValue());
    }
}
