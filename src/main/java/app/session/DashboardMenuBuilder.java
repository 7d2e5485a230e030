/*
 * Builds the dashboard's list of menu entries from module feature flags and user permissions. Each
 * block adds one entry when its checks pass, so the list follows the order of the checks. Entries
 * use one of two kinds: an activity class with resolved text, or a destination ID with a string
 * resource ID, optionally with a Bundle of arguments. The work-schedule permission hides the tour
 * plan, PJP and route plan entries.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.kpi.KpiActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.tourPlan.TourPlanManageActivity;
import com.dalveno.redmin.R;

import model.FeatureFlag;
import model.Permission;
import model.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuBuilder {

    public static List<MenuItem2> buildDashboardMenu(Context context) {
        List<MenuItem2> dashboardMenuItems = new ArrayList<>();
        // A null context gives an empty, mutable list rather than an exception.
        if (context == null) {
            return dashboardMenuItems;
        }

        // KPI
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.KPI) && PermissionUtils.hasPermission(context, Permission.REPORT_PERSON_WISE_MONTHLY_KPI)) {
            MenuItem2 kpiItem = new MenuItem2(context.getResources().getString(R.string.dashboard_menu_kpi), R.drawable.ic_target, KpiActivity.class);
            kpiItem.setEnabled(true);
            dashboardMenuItems.add(kpiItem);
        }

        // My Work Schedule
        if (PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("WORK_SCHEDULE_RESET_MONTH", true);
            // The flag in the bundle goes to the work schedule destination along with the
            // navigation.
            MenuItem2 item = new MenuItem2(R.string.more_menu_my_work_schedules, R.drawable.ic_calendar, R.id.dest_work_schedule_calendar, bundle);
            item.setEnabled(true);
            dashboardMenuItems.add(item);
        }

        // My Tour Plan
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.TOUR_PLAN) && PermissionUtils.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
             // Users who can view the work schedule reach it through the entry above, so this
             // entry is skipped for them even when the module and permission allow it. The PJP and
             // route plan blocks below follow the same rule.
             if (!PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)) {
                MenuItem2 item = new MenuItem2(context.getResources().getString(R.string.dashboard_menu_tour_plan), R.drawable.ic_tour_plan, TourPlanManageActivity.class);
                item.setEnabled(true);
                dashboardMenuItems.add(item);
             }
        }

        // View PJP
        if (PermissionUtils.hasPermission(context, Permission.VIEW_PJP)) {
            if (!PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)) {
                dashboardMenuItems.add(new MenuItem2(R.string.navigation_pjp_monthly_tour_plan, R.drawable.ic_pjp_tour_plan, true, R.id.dest_pjp_monthly_tour_plan));
            }
        }

        // View Route Plans
        if (PermissionUtils.hasAnyPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)) {
            if (!PermissionUtils.hasPermission(context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)) {
                dashboardMenuItems.add(new MenuItem2(R.string.navigation_monthly_route_plan, R.drawable.ic_route_plan, true, R.id.dest_monthly_route_plan));
            }
        }

        // My Expense Claim
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.EXPENSE_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "MY_EXPENSE_CLAIM");
            dashboardMenuItems.add(new MenuItem2(context.getResources().getString(R.string.dashboard_menu_expense_claim), R.drawable.ic_expense_claim, ExpenseClaimMonthlyActivity.class, bundle, true));
        }

        // My TA DA
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DAILY_TA_DA) && PermissionUtils.hasPermission(context, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "MY_TA_DA");
            dashboardMenuItems.add(new MenuItem2(context.getResources().getString(R.string.dashboard_menu_ta_da), R.drawable.ic_ta_da, TaDaListActivity.class, bundle, true));
        }

        // TA Claim Request List
        if (PermissionUtils.hasPermission(context, Permission.VIEW_TA_CLAIM_REQUESTS)) {
            dashboardMenuItems.add(new MenuItem2(R.string.navigation_ta_claim_request_list, R.drawable.ic_ta_da, true, R.id.dest_ta_claim_request_list));
        }

        // View My Leaves
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.LEAVE) && (PermissionUtils.hasPermission(context, Permission.VIEW_LEAVE) || PermissionUtils.hasPermission(context, Permission.REQUEST_LEAVE))) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "MY_LEAVE_LIST");
            dashboardMenuItems.add(new MenuItem2(context.getResources().getString(R.string.dashboard_menu_leave), R.drawable.ic_leave, LeaveListActivity.class, bundle, true));
        }

        // Forecast / Market Target
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.TARGET_ACHIEVEMENT)
                && (PermissionUtils.hasPermission(context, Permission.SET_SELF_MARKET_RETAILER_SALES_TARGET)
                || PermissionUtils.hasPermission(context, Permission.SET_SELF_MARKET_RETAILER_COLLECTION_TARGET))) {
            dashboardMenuItems.add(new MenuItem2(R.string.user_market_target, R.drawable.ic_self_target, true, R.id.dest_forecast_list));
        }

        // Tour Allowance Claim
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DAILY_TA_DA)
                && PermissionUtils.hasPermission(context, Permission.VIEW_TOUR_ALLOWANCE_CLAIMS)) {
            dashboardMenuItems.add(new MenuItem2(R.string.navigation_tour_allowance_claim_list, R.drawable.ic_tour_allowance_claim, true, R.id.dest_tour_allowance_claim_list));
        }

        if (PermissionUtils.hasPermission(context, Permission.VIEW_TRAINING)) {
            Bundle bundle = new Bundle();
            // The bundle stores TYPE as an int here, while the other entries store TYPE as a
            // String.
            bundle.putInt("TYPE", 3);
            MenuItem2 menuItem = new MenuItem2(R.string.menu_training, R.drawable.ic_training_new, R.id.dest_training_list, bundle);
            menuItem.setEnabled(true);
            dashboardMenuItems.add(menuItem);
        }

        // IMS
        if (PermissionUtils.hasAnyPermission(context, Permission.DAILY_SUMMARY_IMS_CREATE, Permission.DAILY_SUMMARY_IMS_VIEW, Permission.DAILY_SUMMARY_IMS_SUMMARY, Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SR, Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SKU)) {
            dashboardMenuItems.add(new MenuItem2(R.string.navigation_ims, R.drawable.ic_ims, true, R.id.dest_ims_tab_holder));
        }

        return dashboardMenuItems;
    }

}
