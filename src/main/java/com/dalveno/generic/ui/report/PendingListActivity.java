/*
 * Shows a list of pending-work shortcuts, each opening another activity with a bundle that asks it
 * for its pending or waiting items. buildMenuItems decides which entries appear from the enabled
 * modules, the user's permissions and whether the session is field force. populateList hands the
 * result to ReportAdapter, which starts the chosen activity with that bundle on click.
 * BaseActivity's initViews hook must set listView before initData fills it.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import base.BaseActivity;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.UserSession;

import com.dalveno.generic.akijFlour.ui.order.OrderListActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.tourPlan.TourPlanListActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import model.Permission;

import model.ActivityMenuItem;
import model.MenuItem2;

/**
 * Each entry is an ActivityMenuItem, which ReportAdapter accepts as a MenuItem2 subtype, so this
 * list and ReportListActivity share one adapter.
 */
@Deprecated
public class PendingListActivity extends BaseActivity {
    private ListView listView;

    /**
     * Builds entries in a fixed order, one check per block, so the on-screen order is the order of
     * the blocks here; with no module enabled the list is empty and the adapter shows nothing.
     * Keys such as ORDER_TYPE, TYPE and PAYMENT_TYPE must match what the target activity reads.
     */
    private List<ActivityMenuItem> buildMenuItems() {
        List<ActivityMenuItem> menuItems = new ArrayList<>();
        // Read once and reused by the five field-force blocks below.
        boolean isFieldForce = UserSession.isFieldForce(this);
        // Project needs the module plus both the view and the approve permission; missing either
        // one hides it.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.PROJECT)
                && PermissionUtils.hasPermission(this, Permission.VIEW_PROJECT)
                && PermissionUtils.hasPermission(this, Permission.APPROVE_PROJECT)) {
            // The inner MenuItem2 names a navigation destination with TYPE 2 in its own bundle. It
            // is serialised into the outer bundle, so HomeActivity receives both the AS_MIDDLEWARE
            // flag and that item.
            Bundle tabBundle = new Bundle();
            tabBundle.putInt("TYPE", 2);
            MenuItem2 projectMenuItem = new MenuItem2(R.string.project, R.drawable.ic_project_v2, R.id.dest_site_list, tabBundle);
            Bundle tabMenuItemBundle = new Bundle();
            tabMenuItemBundle.putBoolean("AS_MIDDLEWARE", true);
            tabMenuItemBundle.putSerializable("MIDDLEWARE_BUNDLE", projectMenuItem);
            ActivityMenuItem item = new ActivityMenuItem(FeatureFlag.PROJECT.getDisplayName(), R.drawable.ic_project_v2, HomeActivity.class, tabMenuItemBundle);
            menuItems.add(item);
        }
        // Two entries share the ORDER module. This primary-order entry always opens the
        // OrderListActivity from the generic order package, and the next secondary-order entry
        // picks its target by permission.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.ORDER)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            listBundle.putBoolean("IS_PRIMARY_ORDER", true);
            ActivityMenuItem saveOrderMenu = new ActivityMenuItem(getResources().getString(R.string.order_option_distributor_order_approve),
                    R.drawable.ic_order_cart, com.dalveno.generic.ui.order.OrderListActivity.class, listBundle);
            menuItems.add(saveOrderMenu);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.ORDER)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            listBundle.putBoolean("IS_PRIMARY_ORDER", false);
            // Defaults to the generic OrderListActivity; only the selling-price permission
            // switches to the OrderListActivity imported at the top. Because that permission is
            // tested first, a user who holds it plus any of the other three still gets the
            // imported screen, and a user with none of the four gets the generic one.
            Class<?> orderListClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            if (PermissionUtils.hasPermission(this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                orderListClass = OrderListActivity.class;
            } else if (PermissionUtils.hasAnyPermission(this,
                    Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                orderListClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            }
            ActivityMenuItem saveOrderMenu = new ActivityMenuItem(getResources().getString(R.string.order_option_customer_order_approve),
                    R.drawable.ic_order_cart, orderListClass, listBundle);
            menuItems.add(saveOrderMenu);
        }
        // The invoice entries repeat the order pair with ORDER_TYPE ORDER_WAITING_FOR_INVOICE: the
        // primary entry is fixed to the generic list, and the secondary entry is chosen by the
        // same permission rule.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.INVOICE)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            listBundle.putBoolean("IS_PRIMARY_ORDER", true);
            ActivityMenuItem saveOrderMenu = new ActivityMenuItem(getResources().getString(R.string.order_option_distributor_invoice_create),
                    R.drawable.ic_invoice, com.dalveno.generic.ui.order.OrderListActivity.class, listBundle);
            menuItems.add(saveOrderMenu);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.INVOICE)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            listBundle.putBoolean("IS_PRIMARY_ORDER", false);
            Class<?> orderListClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            if (PermissionUtils.hasPermission(this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                orderListClass = OrderListActivity.class;
            } else if (PermissionUtils.hasAnyPermission(this,
                    Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                orderListClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            }
            ActivityMenuItem saveOrderMenu = new ActivityMenuItem(getResources().getString(R.string.order_option_customer_invoice_create),
                    R.drawable.ic_invoice, orderListClass, listBundle);
            menuItems.add(saveOrderMenu);
        }
        // Delivery, return and payment need only their module and open option screens with a
        // list-type value set to a pending list.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.DELIVERY)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("TYPE", "DELIVERY_LIST_FROM_PENDING_MENU");
            ActivityMenuItem deliveryMenu = new ActivityMenuItem(FeatureFlag.DELIVERY.getDisplayName(), R.drawable.ic_delivery, DeliveryOptionActivity.class, listBundle);
            menuItems.add(deliveryMenu);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.RETURN)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("TYPE", "PENDING_RETURN_LIST");
            ActivityMenuItem returnMenu = new ActivityMenuItem(FeatureFlag.RETURN.getDisplayName(), R.drawable.ic_return, ReturnOptionActivity.class, listBundle);
            menuItems.add(returnMenu);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.PAYMENT)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("PAYMENT_TYPE", "PENDING_PAYMENT_HISTORY");
            ActivityMenuItem paymentMenu = new ActivityMenuItem(FeatureFlag.PAYMENT.getDisplayName(), R.drawable.ic_payment_list, PaymentOptionActivity.class, listBundle);
            menuItems.add(paymentMenu);
        }
        // This entry and the next four also require a field-force session and a view permission,
        // so a user who is not field force never sees them, even with the module and the
        // permission.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.USER_ATTENDANCE)
                && isFieldForce
                && PermissionUtils.hasPermission(this, Permission.REPORT_VIEW_ATTENDED_USERS)) {
            // Attendance passes no bundle, so ReportAdapter starts the activity without extras.
            ActivityMenuItem attendanceMenuItem = new ActivityMenuItem(getResources().getString(R.string.report_menu_attendance),
                    R.drawable.ic_new_attendance_menu, AttendanceListActivity.class);
            menuItems.add(attendanceMenuItem);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.EXPENSE_CLAIM)
                && isFieldForce
                && PermissionUtils.hasPermission(this, Permission.VIEW_EXPENSE_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_EXPENSE_CLAIM");
            ActivityMenuItem menuItem = new ActivityMenuItem(getResources().getString(R.string.report_menu_expense_claim), R.drawable.ic_expense_claim, ExpenseClaimMonthlyActivity.class, bundle);
            // setFieldForce(true) is set on the expense claim, TA/DA, tour plan and leave entries
            // but not on attendance.
            menuItem.setFieldForce(true);
            menuItems.add(menuItem);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.DAILY_TA_DA)
                && isFieldForce
                && PermissionUtils.hasPermission(this, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_TA_DA");
            ActivityMenuItem menuItem = new ActivityMenuItem(getResources().getString(R.string.dashboard_menu_ta_da), R.drawable.ic_ta_da, TaDaListActivity.class, bundle);
            menuItem.setFieldForce(true);
            menuItems.add(menuItem);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.TOUR_PLAN)
                && isFieldForce
                && PermissionUtils.hasPermission(this, Permission.VIEW_TOUR_PLAN)) {
            ActivityMenuItem menuItem = new ActivityMenuItem(getResources().getString(R.string.report_menu_tour_plan), R.drawable.ic_tour_plan, TourPlanListActivity.class);
            menuItem.setFieldForce(true);
            menuItems.add(menuItem);
        }
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.LEAVE)
                && isFieldForce
                && PermissionUtils.hasPermission(this, Permission.VIEW_LEAVE)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_LEAVE_LIST");
            ActivityMenuItem menuItem = new ActivityMenuItem(getResources().getString(R.string.dashboard_menu_leave), R.drawable.ic_leave, LeaveListActivity.class, bundle);
            menuItem.setFieldForce(true);
            menuItems.add(menuItem);
        }
        // Engagement takes its title from a string resource rather than from the feature's display
        // name.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.ENGAGEMENT)) {
            Bundle listBundle = new Bundle();
            listBundle.putString("VISIT_TYPE", "PENDING_VISIT_LIST");
            ActivityMenuItem visitMenu = new ActivityMenuItem(getString(R.string.engagement), R.drawable.ic_visit, EngagementOptionActivity.class, listBundle);
            menuItems.add(visitMenu);
        }
        // Sample requisition marks its history as opened from the pending list with a boolean
        // rather than a string type.
        if (ModuleUtils.isModuleEnabled(this, FeatureFlag.SAMPLE_REQUISITION)) {
            Bundle listBundle = new Bundle();
            listBundle.putBoolean("REQUISITION_HISTORY_FROM_PENDING", true);
            ActivityMenuItem requisitionMenu = new ActivityMenuItem(FeatureFlag.SAMPLE_REQUISITION.getDisplayName(), R.drawable.ic_stock_list, RequisitionOptionActivity.class, listBundle);
            menuItems.add(requisitionMenu);
        }
        return menuItems;
    }

    /**
     * Builds a new adapter on each call, so calling it again rebuilds the list from the current
     * session and permission state.
     */
    private void populateList() {
        List<ActivityMenuItem> menuItems = this.buildMenuItems();
        ReportAdapter adapter = new ReportAdapter(this, menuItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pending_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before initData, which uses listView through populateList.
        listView = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        super.initData();
        populateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to BaseActivity; the layout, view and data hooks above are not called from
        // here.
        super.onCreate(savedInstanceState);
    }
}
