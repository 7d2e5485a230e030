/*
 * Assembles the dashboard's list of pending-work menu entries for the signed-in user. One static
 * method runs a fixed series of independent checks, each combining module flags from ModuleUtils,
 * permissions from PermissionUtils and the user-attendance setting from UserSession. Each passing
 * check appends one item, so the list order is the order of the blocks below. Items are either
 * MenuItem2 navigation destinations with optional argument bundles, or ActivityMenuItem entries
 * that name an activity class and pass a bundle of extras, and every item is marked pending before
 * it is added.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;

import app.session.ModuleUtils;
import app.session.PermissionUtils;
import app.session.UserSession;

import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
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

public class MainMenuFactory {

    /**
     * Returns a new list on each call, and an empty list for a null context. Several entries open
     * the same OrderListActivity class, and only their bundle values (ORDER_TYPE,
     * IS_PRIMARY_ORDER) tell them apart. Those keys and values must therefore stay as they are for
     * the target screen to tell the entries apart.
     */
    public static List<MenuItem2> buildMainMenu(Context context) {
        List<MenuItem2> items = new ArrayList<>();

        // Read once and reused by the later attendance-gated blocks; the team member and team
        // schedules blocks query UserSession again instead of using this value.
        boolean isEnableUserAttendance = UserSession.isUserAttendanceEnabled(context);
        if (context == null) {
            return items;
        }
        if (PermissionUtils.hasPermission(context, Permission.VIEW_USER) && UserSession.isUserAttendanceEnabled(context)) {
            MenuItem2 menuItem = new MenuItem2(R.string.team_menu_member, R.drawable.ic_team, R.id.dest_field_force_list);
            menuItem.setPending(true);
            items.add(menuItem);
        }

        // Project approvals need the module and both the view and approve permissions. The TYPE
        // integer 2 is passed to the site list unchanged, just as the movement entry at the end
        // passes 3 to its own destination.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.PROJECT)) {
            if (PermissionUtils.hasPermission(context, Permission.VIEW_PROJECT) && PermissionUtils.hasPermission(context, Permission.APPROVE_PROJECT)) {
                Bundle sitesBundle = new Bundle();
                sitesBundle.putInt("TYPE", 2);
                MenuItem2 menuItem = new MenuItem2(R.string.project, R.drawable.ic_project_v2, R.id.dest_site_list, sitesBundle);
                menuItem.setPending(true);
                items.add(menuItem);
            }
        }
        // Holding this permission also hides the tour plan entry further down, whose condition
        // requires that the user lack it.
        if (PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_SUBORDINATE_WORK_SCHEDULE) && UserSession.isUserAttendanceEnabled(context)) {
            MenuItem2 menuItem = new MenuItem2(R.string.team_menu_team_schedules, R.drawable.ic_calendar ,R.id.dest_team_schedules);
            menuItem.setPending(true);
            items.add(menuItem);
        }

        // ActivityMenuItem entries get their label as a string resolved now through the context's
        // resources, whereas MenuItem2 entries keep the resource id.
        if (PermissionUtils.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            bundle.putBoolean("IS_PRIMARY_ORDER", true);
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_option_distributor_order_approve), R.drawable.ic_order_cart, OrderListActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // Shown when the user holds any of the four secondary-order view permissions. The class
        // defaults to the generic OrderListActivity and switches to the fully qualified
        // OrderListActivity from the other order package only when the selling-price permission is
        // held. For example, a user with only SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER gets the
        // generic list.
        if (PermissionUtils.hasAnyPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            bundle.putBoolean("IS_PRIMARY_ORDER", false);
            Class<?> orderListActivity = OrderListActivity.class;
            if (PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                orderListActivity = com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class;
            } else if (PermissionUtils.hasAnyPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                // These views use the generic order list
            }
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_option_customer_order_approve), R.drawable.ic_order_cart, orderListActivity, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // Same permission and activity as the primary approval entry above; only ORDER_TYPE
        // ORDER_WAITING_FOR_INVOICE separates the invoice-creation list from the approval list.
        if (PermissionUtils.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
            Bundle bundleInvoiceDistributor = new Bundle();
            bundleInvoiceDistributor.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            bundleInvoiceDistributor.putBoolean("IS_PRIMARY_ORDER", true);
            MenuItem2 invoiceMenuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_option_distributor_invoice_create), R.drawable.ic_invoice_new, OrderListActivity.class, bundleInvoiceDistributor);
            invoiceMenuItem.setPending(true);
            items.add(invoiceMenuItem);
        }
        // Unlike the secondary approval entry, this one is gated by VIEW_SECONDARY_ORDER alone,
        // but the activity choice still depends on the selling-price permission. A user with
        // VIEW_SECONDARY_ORDER plus SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER gets the other
        // package's list, and one with VIEW_SECONDARY_ORDER only gets the generic list.
        if (PermissionUtils.hasPermission(context, Permission.VIEW_SECONDARY_ORDER)) {
            Bundle bundleInvoiceSecondary = new Bundle();
            bundleInvoiceSecondary.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            bundleInvoiceSecondary.putBoolean("IS_PRIMARY_ORDER", false);
            Class<?> orderListActivity = OrderListActivity.class;
            if (PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                orderListActivity = com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class;
            } else if (PermissionUtils.hasAnyPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                // These views use the generic order list
            }
            MenuItem2 secondaryInvoiceItem = new ActivityMenuItem(context.getResources().getString(R.string.order_option_customer_invoice_create), R.drawable.ic_invoice_new, orderListActivity, bundleInvoiceSecondary);
            secondaryInvoiceItem.setPending(true);
            items.add(secondaryInvoiceItem);
        }
        // The delivery, return, payment and sample requisition entries are gated by their module
        // alone, with no permission check, and take their label from the feature flag's display
        // name.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DELIVERY)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "DELIVERY_LIST_FROM_PENDING_MENU");
            MenuItem2 deliveryItem = new ActivityMenuItem(FeatureFlag.DELIVERY.getDisplayName(), R.drawable.ic_order, DeliveryOptionActivity.class, bundle);
            deliveryItem.setPending(true);
            items.add(deliveryItem);
        }
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.RETURN)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "PENDING_RETURN_LIST");
            MenuItem2 menuItem = new ActivityMenuItem(FeatureFlag.RETURN.getDisplayName(), R.drawable.ic_return_new, ReturnOptionActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }

        // Payment passes its marker under the PAYMENT_TYPE key rather than TYPE.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putString("PAYMENT_TYPE", "PENDING_PAYMENT_HISTORY");
            MenuItem2 menuItem = new ActivityMenuItem(FeatureFlag.PAYMENT.getDisplayName(), R.drawable.ic_payment_new, PaymentOptionActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // This entry and the expense claim, TA/DA, tour plan and leave entries below each need
        // their module, the cached attendance flag and a view permission. This one carries no
        // bundle, so it uses the three-argument constructor.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.USER_ATTENDANCE) && isEnableUserAttendance && PermissionUtils.hasPermission(context, Permission.REPORT_VIEW_ATTENDED_USERS)) {
            int displayString = R.string.report_menu_attendance;
            int icon = R.drawable.ic_new_attendance_menu;

            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, AttendanceListActivity.class);
            menuItem.setPending(true);
            items.add(menuItem);
        } if (ModuleUtils.isModuleEnabled(context, FeatureFlag.EXPENSE_CLAIM) && isEnableUserAttendance && PermissionUtils.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_EXPENSE_CLAIM");
            int displayString = R.string.report_menu_expense_claim;
            int icon = R.drawable.ic_expense_claim_new;
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, ExpenseClaimMonthlyActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DAILY_TA_DA) && isEnableUserAttendance && PermissionUtils.hasPermission(context, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_TA_DA");
            int displayString = R.string.dashboard_menu_ta_da;
            int icon = R.drawable.ic_ta_da;
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, TaDaListActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // Tour plan is shown only to users who lack the subordinate work-schedule permission, so
        // it and the team schedules entry are never both added.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.TOUR_PLAN) && (isEnableUserAttendance && PermissionUtils.hasPermission(context, Permission.VIEW_TOUR_PLAN) && !PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_SUBORDINATE_WORK_SCHEDULE))) {
            int displayString = R.string.report_menu_tour_plan;
            int icon = R.drawable.ic_tour_plan;

            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, TourPlanListActivity.class);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.LEAVE) && isEnableUserAttendance && PermissionUtils.hasPermission(context, Permission.VIEW_LEAVE)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_LEAVE_LIST");
            int displayString = R.string.dashboard_menu_leave;
            int icon = R.drawable.ic_leave;
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, LeaveListActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // Gated by the module alone like the entries above, but it takes its label from a string
        // resource instead of the feature flag.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.ENGAGEMENT)) {
            Bundle bundle = new Bundle();
            bundle.putString("VISIT_TYPE", "PENDING_VISIT_LIST");
            int displayString = R.string.engagement;
            int icon = R.drawable.ic_visit_list_new;
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(displayString), icon, EngagementOptionActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // The requisition screen receives a boolean flag instead of a TYPE string.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.SAMPLE_REQUISITION)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("REQUISITION_HISTORY_FROM_PENDING", true);
            MenuItem2 menuItem = new ActivityMenuItem(FeatureFlag.SAMPLE_REQUISITION.getDisplayName(), R.drawable.ic_stock_new, RequisitionOptionActivity.class, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }
        // The movement entry is always last. It needs the permission and the cached attendance
        // flag but no module check, and it navigates by destination id with TYPE 3.
        if (PermissionUtils.hasPermission(context, Permission.MOVEMENT_REQUEST_VIEW) && isEnableUserAttendance) {
            Bundle movementBundle = new Bundle();
            movementBundle.putInt("TYPE", 3);
            MenuItem2 movementMenuItem = new MenuItem2(R.string.navigation_movement_list, R.drawable.ic_visit, R.id.dest_movement_list, movementBundle);
            movementMenuItem.setPending(true);
            items.add(movementMenuItem);
        }

        return items;
    }
}
