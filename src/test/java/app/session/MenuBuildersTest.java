/*
 * Robolectric tests for the menu and dashboard builders. Each test turns on permissions and
 * modules by writing them to preferences through grant() and enable(), optionally saves a user,
 * builds a menu and then checks the entry titles in order, the activity each entry opens and the
 * extras in its bundle. Robolectric gives every test a fresh application, so flags set in one test
 * do not carry into the next.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.kpi.KpiActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.OrderSummaryActivity;
import com.dalveno.generic.ui.order.SavedOrderListActivity;
import com.dalveno.generic.ui.product.OrderProductV2Activity;
import com.dalveno.generic.ui.product.ProductFolderActivity;
import com.dalveno.generic.ui.report.SaveListActivity;
import com.dalveno.generic.ui.requisition.SampleRequisitionListActivity;
import com.dalveno.generic.ui.tourPlan.TourPlanManageActivity;
import com.dalveno.redmin.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.MainMenuFactory;
import model.FeatureFlag;
import model.MenuItem2;
import model.Permission;
import model.Site;

/** The menus follow the user's stored permissions, modules and settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuBuildersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void grant(Permission... permissions) {
        // Each permission is stored as true under its name. Nothing here revokes a permission; the
        // dashboard test does that by writing false directly.
        for (Permission p : permissions) PermissionUtils.setBooleanPreference(context, p.getName(), true);
    }

    private void enable(FeatureFlag... modules) {
        for (FeatureFlag f : modules) ModuleUtils.setBooleanPreference(context, f.getName(), true);
    }

    /**
     * Keeps the builder's order, so comparing with List.of also checks the order in which entries
     * appear.
     */
    private static List<String> titles(List<? extends MenuItem2> items) {
        List<String> titles = new ArrayList<>();
        for (MenuItem2 item : items) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void reportMenuFollowsPermissionsAndModules() {
        // With nothing granted, only Summary is listed, so it does not depend on any permission or
        // module.
        assertEquals(List.of("Summary"), titles(NavigationMenu.buildMenuItems(context)));

        grant(Permission.VIEW_PRIMARY_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.REPORT_VIEW_ATTENDED_USERS);
        enable(FeatureFlag.INVOICE, FeatureFlag.USER_ATTENDANCE);
        // A saved user is needed because the Attendance entry hands it on in its bundle.
        UserSession.saveUser(context, new Gson().fromJson("{\"id\":7,\"userName\":\"rahim\",\"userRole\":{\"userRoleName\":\"SO\"}}", UserDTO.class));
        List<MenuItem2> items = NavigationMenu.buildMenuItems(context);

        // These three permissions and two modules add four entries after Summary, in this fixed
        // order.
        assertEquals(List.of("Summary", "Distributor Orders", "Customer Orders", "Invoice", "Attendance"), titles(items));
        assertEquals(OrderListActivity.class, items.get(1).getActivityClass());
        // Both order entries open OrderListActivity, and IS_PRIMARY_ORDER alone tells distributor
        // orders from customer orders.
        assertTrue(items.get(1).getBundle().getBoolean("IS_PRIMARY_ORDER"));
        assertFalse(items.get(2).getBundle().getBoolean("IS_PRIMARY_ORDER"));
        // The user is stored as a serialized UserDTO under USER_DETAILS_KEY; its id 7 and role
        // "SO" survive the round trip.
        UserDTO user = (UserDTO) items.get(4).getBundle().getSerializable("USER_DETAILS_KEY");
        assertEquals(Long.valueOf(7), user.getId());
        assertEquals("SO", user.getUserRole().getUserRoleName());
    }

    @Test
    public void sellingPricePermissionSwitchesCustomerOrdersToTheOtherList() {
        grant(Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER,
                Permission.SECONDARY_ORDER_OLD_CREATE_ORDER);
        MenuItem2 reportOrders = NavigationMenu.buildMenuItems(context).get(1);
        assertEquals("Orders", reportOrders.getTitle());
        // With the selling-price permission also granted, the second report entry is titled
        // "Orders" and opens no activity of its own.
        assertNull(reportOrders.getActivityClass());

        List<MenuItem2> saved = OrderMenuFactory.buildOrderMenu(context);
        assertEquals(List.of("Customer Orders"), titles(saved));
        // Selling price plus the old create-order permission points saved customer orders at the
        // SavedOrderListActivity in the other package, with ORDER_TYPE "SAVED_ORDER".
        assertEquals(com.dalveno.generic.akijFlour.ui.order.SavedOrderListActivity.class, saved.get(0).getActivityClass());
        assertEquals("SAVED_ORDER", saved.get(0).getBundle().getString("ORDER_TYPE"));
    }

    @Test
    public void savedOrderMenuOpensTheGenericListWithoutSellingPrice() {
        grant(Permission.SAVE_PRIMARY_ORDER, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CREATE_ORDER);
        List<MenuItem2> saved = OrderMenuFactory.buildOrderMenu(context);
        assertEquals(List.of("Distributor Orders", "Customer Orders"), titles(saved));
        assertTrue(saved.get(0).getBundle().getBoolean("IS_PRIMARY_ORDER"));
        // Without selling price, saved customer orders open the generic SavedOrderListActivity
        // instead.
        assertEquals(SavedOrderListActivity.class, saved.get(1).getActivityClass());
    }

    @Test
    public void dashboardTilesPickOneProductScreenAndShowSavedInfoWithOrders() {
        grant(Permission.PRODUCT_LIST_APP_FOLDER_VIEW, Permission.PRODUCT_LIST_APP_TREE_VIEW);
        List<MenuItem2> tiles = DashboardMenu.buildDashboardMenu(context);
        // Granting both product-list permissions gives one product tile, not two, and tree view
        // wins.
        assertEquals(1, tiles.size());
        assertEquals(OrderProductV2Activity.class, tiles.get(0).getActivityClass());

        // Writing false revokes tree view, leaving folder view as the only product permission.
        PermissionUtils.setBooleanPreference(context, Permission.PRODUCT_LIST_APP_TREE_VIEW.getName(), false);
        grant(Permission.CREATE_PRIMARY_ORDER);
        enable(FeatureFlag.DEALER);
        tiles = DashboardMenu.buildDashboardMenu(context);
        // The dealer module puts Dealer first, and CREATE_PRIMARY_ORDER adds Saved Info after
        // Product.
        assertEquals(List.of("Dealer", "Product", "Saved Info"), titles(tiles));
        assertEquals(ProductFolderActivity.class, tiles.get(1).getActivityClass());
        assertEquals(SaveListActivity.class, tiles.get(2).getActivityClass());
    }

    @Test
    public void workSchedulePermissionHidesTourPlanInTheSecondDashboardMenu() {
        enable(FeatureFlag.KPI, FeatureFlag.TOUR_PLAN);
        grant(Permission.REPORT_PERSON_WISE_MONTHLY_KPI, Permission.VIEW_TOUR_PLAN, Permission.VIEW_PJP);
        List<MenuItem2> items = DashboardMenuBuilder.buildDashboardMenu(context);
        // Each of these three permissions, with its module enabled, gives one entry in this order.
        assertEquals(List.of("KPI", "Tour Plan", "PJP Monthly Tour Plan"), titles(items));
        assertEquals(KpiActivity.class, items.get(0).getActivityClass());
        assertEquals(TourPlanManageActivity.class, items.get(1).getActivityClass());

        grant(Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE);
        items = DashboardMenuBuilder.buildDashboardMenu(context);
        // The work-schedule permission swaps both Tour Plan and PJP Monthly Tour Plan for one My
        // Work Schedules entry, whose bundle sets WORK_SCHEDULE_RESET_MONTH.
        assertEquals(List.of("KPI", "My Work Schedules"), titles(items));
        assertTrue(items.get(1).getBundle().getBoolean("WORK_SCHEDULE_RESET_MONTH"));
    }

    @Test
    public void siteMenuFollowsLocationApprovalAndPermissions() {
        grant(Permission.EDIT_PROJECT, Permission.VIEW_PROJECT_ENGAGEMENT, Permission.VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT);
        // This site has coordinates and is not approved. Although EDIT_PROJECT and engagement
        // viewing are granted, it gets View Location and no Project Engagements entry.
        Site located = new Gson().fromJson("{\"id\":5,\"latitude\":23.7,\"longitude\":90.4,\"approved\":false}", Site.class);
        List<MenuItem2> items = SiteMenuBuilder.buildSiteMenuItems(context, located);
        assertEquals(List.of("View Location", "Sample Requisitions"), titles(items));
        // The site's longitude is passed to the location screen in the bundle.
        assertEquals(90.4, items.get(0).getBundle().getDouble("LONGITUDE"), 0);
        assertEquals(SampleRequisitionListActivity.class, items.get(1).getActivityClass());
        // The same site is handed to the requisition list under the "site" key.
        assertEquals(located, items.get(1).getBundle().getSerializable("site"));

        Site unlocated = new Gson().fromJson("{\"id\":6,\"approved\":true}", Site.class);
        // Without coordinates the first entry becomes Update Location, and because this site is
        // approved, Project Engagements appears.
        assertEquals(List.of("Update Location", "Project Engagements", "Sample Requisitions"),
                titles(SiteMenuBuilder.buildSiteMenuItems(context, unlocated)));
        // A Site built with only its default fields yields no entries, even with these
        // permissions.
        assertTrue(SiteMenuBuilder.buildSiteMenuItems(context, new Site()).isEmpty());
    }

    @Test
    public void orderSummaryMenuCarriesThePrimaryFlagAndTheInvoiceType() {
        grant(Permission.VIEW_PRIMARY_ORDER, Permission.VIEW_SECONDARY_ORDER);
        enable(FeatureFlag.INVOICE);
        List<MenuItem2> items = OrderMenuBuilder.buildOrderMenuItems(context);
        assertEquals(List.of("Distributor Orders", "Retailer to Distributor Orders", "Invoice"), titles(items));
        assertEquals(OrderSummaryActivity.class, items.get(0).getActivityClass());
        Bundle secondary = items.get(1).getBundle();
        assertFalse(secondary.getBoolean("IS_PRIMARY"));
        // Secondary orders carry IS_PRIMARY false and the int TYPE 3.
        assertEquals(3, secondary.getInt("TYPE"));
        // In the invoice entry the same TYPE key holds a String, not an int.
        assertEquals("INVOICE_HISTORY_FROM_SUMMARY", items.get(2).getBundle().getString("TYPE"));
    }

    @Test
    public void mainMenuGatesFieldForceEntriesOnAttendance() {
        enable(FeatureFlag.LEAVE);
        grant(Permission.VIEW_LEAVE, Permission.MOVEMENT_REQUEST_VIEW);
        // Leave and movement permissions alone give an empty menu while the attendance module is
        // off.
        assertTrue(MainMenuFactory.buildMainMenu(context).isEmpty());

        enable(FeatureFlag.USER_ATTENDANCE);
        List<MenuItem2> items = MainMenuFactory.buildMainMenu(context);
        assertEquals(List.of("Leave", "Movements"), titles(items));
        assertEquals("FIELD_FORCE_LEAVE_LIST", items.get(0).getBundle().getString("TYPE"));
        // The Movements entry uses the ic_visit icon.
        assertEquals(R.drawable.ic_visit, items.get(1).getIcon());
    }
}
