/*
 * Builds the list of report and navigation menu entries shown to the current user, deciding each
 * entry from stored permission and feature-flag booleans through PermissionUtils and ModuleUtils.
 * Entries are added in a fixed order, and that order is the order they appear in. A MenuItem2
 * points at a navigation destination id. An ActivityMenuItem points at an Activity class. Either
 * kind can carry a Bundle of arguments that the target screen reads by key. Only the Summary entry
 * is unconditional.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.attendance.AttendanceMonthlyReportActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.ActivityMenuItem;
import model.MenuItem2;
import model.FeatureFlag;
import model.Permission;

public class NavigationMenu {

  public static List<MenuItem2> buildMenuItems(Context context) {
    List<MenuItem2> menuItems = new ArrayList<>();

    // With no context nothing can be checked, so an empty, non-null list is returned and callers
    // can iterate without a null check.
    if (context == null) {
      return menuItems;
    }
    // Target
    if (hasSalesTargetAccess(context)) {
      // The target entry appears when any one of the eighteen sales-target view permissions
      // checked in hasSalesTargetAccess is granted.
      MenuItem2 navTarget = new MenuItem2(R.string.navigation_target, R.drawable.ic_target, R.id.dest_target_and_achievement_option);
      navTarget.setEnabled(true);
      menuItems.add(navTarget);
    }

    // Summary
    MenuItem2 navSummary = new MenuItem2(R.string.navigation_summary, R.drawable.ic_summary, R.id.dest_summary);
    // Summary is added whenever a context exists, so a non-null context always yields at least one
    // item.
    navSummary.setEnabled(true);
    menuItems.add(navSummary);

    // RETAILER RETURN BY ORDER LIST
    if (PermissionUtils.hasPermission(context, Permission.RETAILER_RETURN_VIEW_FROM_ORDER)) {
      // This entry opens the return list reached from orders, not the separate retailer return
      // list added near the end.
      MenuItem2 navRetailerReturnByOrderList = new MenuItem2(R.string.navigation_retailer_return_by_order, R.drawable.ic_return_new, R.id.dest_retailer_return_by_order_list);
      navRetailerReturnByOrderList.setEnabled(true);
      menuItems.add(navRetailerReturnByOrderList);
    }

    // ORDER FROM MARKETER/DISTRIBUTOR
    if (PermissionUtils.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
      // Both order entries send ORDER_TYPE ORDER_HISTORY_FROM_REPORT; IS_PRIMARY_ORDER set to true
      // is what tells OrderListActivity to show orders from the distributor side.
      Bundle arg = new Bundle();
      arg.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
      arg.putBoolean("IS_PRIMARY_ORDER", true);
      MenuItem2 navOrderFromDistributor = new ActivityMenuItem(context.getResources().getString(R.string.order_distributor), R.drawable.ic_order_cart, OrderListActivity.class, arg);
      navOrderFromDistributor.setEnabled(true);
      menuItems.add(navOrderFromDistributor);
    }

    // ORDER FROM CUSTOMER/RETAILER
    if (PermissionUtils.hasAnyPermission(
        context,
        Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER,
        Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
        Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
        Permission.SECONDARY_ORDER_OLD_VIEW_ORDER,
        Permission.ORDER_VOLUME_SUMMARY_WITH_RDT)) {
      // The outer check accepts any of five permissions, and the two inner branches together cover
      // all five, so exactly one customer-order entry is added whenever the outer check passes.
      Bundle arg = new Bundle();
      arg.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
      arg.putBoolean("IS_PRIMARY_ORDER", false);
      // Selling-price or volume-summary permission takes precedence: a user holding it and also a
      // TP permission gets the tab-holder destination, not the activity.
      if (PermissionUtils.hasEitherPermission(
          context,
          Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER,
          Permission.ORDER_VOLUME_SUMMARY_WITH_RDT)) {
        MenuItem2 navOrderFromCustomer;
        // IS_FROM_DASHBOARD is set only on this branch; the activity branch gets the bundle
        // without that key.
        arg.putBoolean("IS_FROM_DASHBOARD", false);
        navOrderFromCustomer = new MenuItem2(R.string.navigation_order_tab_holder, R.drawable.ic_order_cart, R.id.dest_order_tab_holder, arg);
        navOrderFromCustomer.setEnabled(true);
        menuItems.add(navOrderFromCustomer);
      } else if (PermissionUtils.hasAnyPermission(
          context,
          Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
          Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
          Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
        // Reached only by users whose customer-order access comes solely from the TP or old-order
        // permissions.
        ActivityMenuItem navOrderFromCustomer = new ActivityMenuItem(context.getResources().getString(R.string.order_customer), R.drawable.ic_order_cart, OrderListActivity.class, arg);
        navOrderFromCustomer.setEnabled(true);
        menuItems.add(navOrderFromCustomer);
      }
    }

    // INVOICE LIST
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.INVOICE)) {
      // Invoice, delivery, return, payment and sample-requisition entries are gated by feature
      // flags alone, and take their titles from the flag's display name rather than a string
      // resource.
      ActivityMenuItem navInvoiceList = new ActivityMenuItem(FeatureFlag.INVOICE.getDisplayName(), (R.drawable.ic_invoice_new), InvoiceOptionActivity.class);
      navInvoiceList.setEnabled(true);
      menuItems.add(navInvoiceList);
    }

    // RETAILER INVOICE LIST
    if (PermissionUtils.hasPermission(context, Permission.VIEW_RETAILER_INVOICE)) {
      MenuItem2 navRetailerInvoiceList = new MenuItem2(R.string.report_menu_retailer_invoice, R.drawable.ic_invoice_new, R.id.dest_customer_invoice_list);
      navRetailerInvoiceList.setEnabled(true);
      menuItems.add(navRetailerInvoiceList);
    }

    // Delivery Option
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DELIVERY)) {
      // TYPE DELIVERY_LIST_FROM_REPORT_MENU tells DeliveryOptionActivity it was opened from this
      // menu.
      Bundle arg = new Bundle();
      arg.putString("TYPE", "DELIVERY_LIST_FROM_REPORT_MENU");
      ActivityMenuItem deliveryList = new ActivityMenuItem(FeatureFlag.DELIVERY.getDisplayName(), (R.drawable.ic_order_list), DeliveryOptionActivity.class, arg);
      deliveryList.setEnabled(true);
      menuItems.add(deliveryList);
    }

    // Return Option
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.RETURN)) {
      // The return module entry opens ReturnOptionActivity, unlike the permission-gated retailer
      // return list added later, which uses a navigation destination.
      Bundle arg = new Bundle();
      arg.putString("TYPE", "RETURN_LIST_FROM_REPORT");
      ActivityMenuItem navReturnList = new ActivityMenuItem(FeatureFlag.RETURN.getDisplayName(), (R.drawable.ic_return_new), ReturnOptionActivity.class, arg);
      navReturnList.setEnabled(true);
      menuItems.add(navReturnList);
    }

    // PAYMENT
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.PAYMENT)) {
      // The payment entry uses the key PAYMENT_TYPE, not TYPE, so the key must match what
      // PaymentOptionActivity reads.
      Bundle arg = new Bundle();
      arg.putString("PAYMENT_TYPE", "PAYMENT_HISTORY_FROM_REPORT");
      ActivityMenuItem navPaymentList = new ActivityMenuItem(FeatureFlag.PAYMENT.getDisplayName(), (R.drawable.ic_payment_new), PaymentOptionActivity.class, arg);
      navPaymentList.setEnabled(true);
      menuItems.add(navPaymentList);
    }

    // ATTENDANCE
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.USER_ATTENDANCE)
            && PermissionUtils.hasPermission(context, Permission.REPORT_VIEW_ATTENDED_USERS)) {
      // The report receives a UserDTO built from the current session's id, name, code, designation
      // and role name, so it opens on the signed-in user.
      UserDTO user = new UserDTO();
      user.setId(UserSession.getUserId(context));
      user.setUserName(UserSession.getUserName(context));
      user.setUserCode(UserSession.getUserCode(context));
      user.setDesignation(UserSession.getDesignation(context));
      UserRoleDTO userRole = new UserRoleDTO();
      userRole.setUserRoleName(UserSession.getUserRoleName(context));
      user.setUserRole(userRole);
      Bundle bundle = new Bundle();
      // The user travels as a Serializable under USER_DETAILS_KEY, which the attendance activity
      // must read back under the same key.
      bundle.putSerializable("USER_DETAILS_KEY", user);
      ActivityMenuItem navAttendanceOption = new ActivityMenuItem(context.getString(R.string.report_menu_attendance), (R.drawable.ic_new_attendance_menu), AttendanceMonthlyReportActivity.class, bundle);
      navAttendanceOption.setEnabled(true);
      menuItems.add(navAttendanceOption);
    }

    // VISIT/ENGAGEMENT
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.ENGAGEMENT)) {
      Bundle arg = new Bundle();
      // VISIT_TYPE VISIT_HISTORY_FROM_REPORT marks the engagement screen as opened from the report
      // menu.
      arg.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_REPORT");
      ActivityMenuItem navVisit = new ActivityMenuItem(context.getString(R.string.engagement), (R.drawable.ic_visit_list_new), EngagementOptionActivity.class, arg);
      navVisit.setEnabled(true);
      menuItems.add(navVisit);
    }

    // PROJECT DEMAND LIST
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.PROJECT) && PermissionUtils.hasPermission(context, Permission.VIEW_PROJECT_DEMAND)) {
      // Project demand, like attendance, needs both the module flag and the view permission.
      MenuItem2 navProjectDemandList = new MenuItem2(R.string.dashboard_menu_project_demand, R.drawable.ic_demand, R.id.dest_project_demand_list);
      navProjectDemandList.setEnabled(true);
      menuItems.add(navProjectDemandList);
    }

    // Sample Requisition Option
    if (ModuleUtils.isModuleEnabled(context, FeatureFlag.SAMPLE_REQUISITION)) {
      ActivityMenuItem navRequisitionList = new ActivityMenuItem(FeatureFlag.SAMPLE_REQUISITION.getDisplayName(), (R.drawable.ic_requistation), RequisitionOptionActivity.class);
      navRequisitionList.setEnabled(true);
      menuItems.add(navRequisitionList);
    }

    // SERVICE INCOME
    if (PermissionUtils.hasPermission(context, Permission.VIEW_SERVICE_INCOME)) {
      // Service income, stock survey, movement and retailer return entries depend on permissions
      // only, whatever the feature flags say.
      MenuItem2 navServiceIncome = new MenuItem2(R.string.service_income, R.drawable.ic_service, R.id.dest_service_income_list);
      navServiceIncome.setEnabled(true);
      menuItems.add(navServiceIncome);
    }

    // FRIDGE STOCK SURVEY LIST
    if (PermissionUtils.hasPermission(context, Permission.VIEW_STOCK_SURVEY)) {
      MenuItem2 navStockSurveyList = new MenuItem2(R.string.navigation_fridge_stock_survey_list, R.drawable.ic_stock_survey, R.id.dest_fridge_stock_survey_list);
      navStockSurveyList.setEnabled(true);
      menuItems.add(navStockSurveyList);
    }

    // MOVEMENT LIST
    if (PermissionUtils.hasPermission(context, Permission.MOVEMENT_REQUEST_VIEW)) {
      Bundle arg = new Bundle();
      // The movement list receives the integer TYPE 1 under the same key name that other entries
      // use for strings, so its destination must read it as an int.
      arg.putInt("TYPE", 1);
      MenuItem2 navMovementList = new MenuItem2(R.string.navigation_movement_list, R.drawable.ic_visit, R.id.dest_movement_list, arg);
      navMovementList.setEnabled(true);
      menuItems.add(navMovementList);
    }

    // RETAILER RETURN LIST
    if (PermissionUtils.hasPermission(context, Permission.RETAILER_RETURN_VIEW)) {
      Bundle arg = new Bundle();
      // IS_FROM_CUSTOMER_DETAILS false tells the shared return-list destination that it is showing
      // the general list, not one customer's returns.
      arg.putBoolean("IS_FROM_CUSTOMER_DETAILS", false);
      MenuItem2 navReturnList = new MenuItem2(R.string.navigation_return_list, R.drawable.ic_return, R.id.dest_retailer_return_list, arg);
      navReturnList.setEnabled(true);
      menuItems.add(navReturnList);
    }

    // The list may hold both MenuItem2 and ActivityMenuItem entries, so the caller must handle
    // each kind.
    return menuItems;
  }

  /**
   * Nine scopes are checked (market, distributor and user, each for the whole scope, by product
   * and by product line), each with a primary and a secondary permission. All nine groups are
   * evaluated before the result is combined.
   */
  private static boolean hasSalesTargetAccess(Context context) {
    boolean hasMarketPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET);
    boolean hasDistributorPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_SECONDARY_SALES_TARGET);
    boolean hasUserPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_SECONDARY_SALES_TARGET);
    boolean hasProductMarketPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_SECONDARY_SALES_TARGET);
    boolean hasProductDistributorPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_SECONDARY_SALES_TARGET);
    boolean hasProductUserPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_SECONDARY_SALES_TARGET);
    boolean hasProductLineMarketPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    boolean hasProductLineDistributorPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    boolean hasProductLineUserPermission =
        PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_LINE_PRIMARY_SALES_TARGET)
            || PermissionUtils.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    // Any one of the eighteen grants is enough; a user holding only the user product-line
    // secondary permission still gets the Target entry.
    return hasMarketPermission
        || hasDistributorPermission
        || hasUserPermission
        || hasProductMarketPermission
        || hasProductDistributorPermission
        || hasProductUserPermission
        || hasProductLineMarketPermission
        || hasProductLineDistributorPermission
        || hasProductLineUserPermission;
  }
}
