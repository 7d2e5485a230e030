/*
 * Builds each report-related activity and fragment after setting the feature flags and permissions
 * they read from preferences. It then checks the menu rows they show and the intent a tap starts.
 * Flags and permissions are written before buildActivity because the menus are built during
 * setup(). ListView rows come straight from the adapter through row(), while RecyclerView rows
 * need a manual measure and layout before any children exist. The last test builds every screen a
 * menu can open and requires each one to set a title other than the app name.
 */
package com.dalveno.generic.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.SavedOrderListActivity;
import com.dalveno.redmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import model.FeatureFlag;
import model.Permission;

/** The report screens show their menus and a tap opens the named screen with its bundle. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * The application context is used both to write preferences and to read the app name string.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asks the adapter for a new row with no recycled view, so the result does not depend on
     * whether the ListView has laid out children.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void reportListRowOpensItsScreenWithItsExtras() {
        // With the delivery flag on, the list holds two rows: Summary, which opens no screen, and
        // Delivery.
        ModuleUtils.setBooleanPreference(context, FeatureFlag.DELIVERY.getName(), true);
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        View summary = row(list, 0);
        assertEquals("Summary", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
        // Summary has no target screen, so its row must carry no click listener.
        assertFalse(summary.hasOnClickListeners());

        View delivery = row(list, 1);
        assertEquals("Delivery", ((TextView) delivery.findViewById(R.id.tv_title)).getText().toString());
        delivery.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliveryOptionActivity.class.getName(), started.getComponent().getClassName());
        // The extra is read by its key, so both the key and the value must match what the delivery
        // screen reads.
        assertEquals("DELIVERY_LIST_FROM_REPORT_MENU", started.getStringExtra("TYPE"));
    }

    @Test
    public void aRecycledRowOfAnItemWithoutAScreenOpensNothing() {
        ModuleUtils.setBooleanPreference(context, FeatureFlag.DELIVERY.getName(), true);
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The Delivery row, which has a listener, is handed back as convertView. The Summary row
        // built from it must carry no listener, so the tap below starts nothing.
        View summary = list.getAdapter().getView(0, row(list, 1), list);
        assertFalse(summary.hasOnClickListeners());
        summary.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pendingListPicksTheOrderListByPermission() {
        // The order flag and the selling-price permission together give two rows. The first opens
        // the distributor order list and the second opens the order list from the other order
        // package.
        ModuleUtils.setBooleanPreference(context, FeatureFlag.ORDER.getName(), true);
        PermissionUtils.setBooleanPreference(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER.getName(), true);
        PendingListActivity activity = Robolectric.buildActivity(PendingListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        row(list, 0).performClick();
        Intent distributor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), distributor.getComponent().getClassName());
        // ORDER_TYPE selects the pending history in the order list.
        assertEquals("PENDING_ORDER_HISTORY", distributor.getStringExtra("ORDER_TYPE"));

        row(list, 1).performClick();
        Intent customer = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class.getName(), customer.getComponent().getClassName());
        // The default passed is true, so a false result proves the extra was set to false.
        assertFalse(customer.getBooleanExtra("IS_PRIMARY_ORDER", true));
    }

    @Test
    public void saveListRowOpensTheSavedOrders() {
        // With this permission set, the saved-orders menu shows its distributor row first.
        PermissionUtils.setBooleanPreference(context, Permission.CREATE_PRIMARY_ORDER.getName(), true);
        SaveListActivity activity = Robolectric.buildActivity(SaveListActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // Without a measure and a layout, the RecyclerView has no children and getChildAt(0)
        // returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        View row = recycler.getChildAt(0);
        assertEquals("Distributor Orders", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedOrderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SAVED_ORDER", started.getStringExtra("ORDER_TYPE"));
    }

    @Test
    public void reportFragmentShowsTheReportMenu() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReportFragment()).commitNow();
        // Idling runs the work the fragment posted while starting, so the menu is inside the
        // container before it is read.
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup container = host.findViewById(R.id.menu_fragment_container);
        // The menu is expected to be the container's first child.
        RecyclerView menu = (RecyclerView) container.getChildAt(0);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 800);
        // No flag or permission is set in this test, and the menu holds Summary alone.
        assertEquals(1, menu.getAdapter().getItemCount());
        assertEquals("Summary", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void everyScreenTheMenusNameOpensWithItsOwnTitle() {
        // Every screen the menus can open, including the three report lists themselves.
        Class<?>[] screens = {
                com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class, com.dalveno.generic.akijFlour.ui.order.SavedOrderListActivity.class,
                com.dalveno.generic.barcodeReader.BarcodeScannerActivity.class, com.dalveno.generic.ui.attendance.AttendanceListActivity.class,
                com.dalveno.generic.ui.attendance.AttendanceMonthlyReportActivity.class, com.dalveno.generic.ui.campaign.CampaignListActivity.class,
                com.dalveno.generic.ui.customer.CustomerListActivity.class, com.dalveno.generic.ui.dealer.DealerListActivity.class,
                DeliveryOptionActivity.class, com.dalveno.generic.ui.engagement.EngagementListActivity.class,
                com.dalveno.generic.ui.engagement.EngagementOptionActivity.class, com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity.class,
                com.dalveno.generic.ui.invoice.InvoiceOptionActivity.class, com.dalveno.generic.ui.kpi.KpiActivity.class,
                com.dalveno.generic.ui.leave.LeaveListActivity.class, com.dalveno.generic.ui.notice.NoticeDetailsActivity.class,
                OrderListActivity.class, com.dalveno.generic.ui.order.OrderSummaryActivity.class, SavedOrderListActivity.class,
                com.dalveno.generic.ui.payment.PaymentOptionActivity.class, com.dalveno.generic.ui.product.OrderProductV2Activity.class,
                com.dalveno.generic.ui.product.ProductFolderActivity.class, com.dalveno.generic.ui.product.ProductListActivity.class,
                com.dalveno.generic.ui.productReturn.ReturnOptionActivity.class, com.dalveno.generic.ui.requisition.RequisitionOptionActivity.class,
                com.dalveno.generic.ui.requisition.SampleRequisitionAddActivity.class, com.dalveno.generic.ui.requisition.SampleRequisitionListActivity.class,
                com.dalveno.generic.ui.taDa.TaDaListActivity.class, com.dalveno.generic.ui.tourPlan.TourPlanListActivity.class,
                com.dalveno.generic.ui.tourPlan.TourPlanManageActivity.class, ReportListActivity.class, PendingListActivity.class, SaveListActivity.class};
        // Each screen is built with no intent extras, so each one must get through setup() without
        // them.
        for (Class<?> screen : screens) {
            // The unchecked cast lets one loop build any Activity subclass from the array.
            @SuppressWarnings("unchecked")
            android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) screen).setup().get();
            String title = activity.getTitle().toString();
            // A screen that sets no title keeps the application label, so a match with app_name
            // means the title was left unset. The class name is the failure message.
            assertFalse(screen.getName(), title.equals(context.getString(R.string.app_name)));
        }
    }
}
