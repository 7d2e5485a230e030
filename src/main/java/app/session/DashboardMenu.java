/*
 * Builds the ordered list of dashboard tiles for the current user, adding one entry for each
 * feature whose module flag and permissions are satisfied. Each entry is either a navigation
 * destination (MenuItem2 with an R.id.dest_* target) or an activity launcher (ActivityMenuItem
 * with an activity class and optional Bundle extras). Tiles appear in the order the checks run, so
 * moving a block changes the dashboard layout. The product tile comes from buildProductMenuItem,
 * which picks one of three product screens by permission priority.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.barcodeReader.BarcodeScannerActivity;
import com.dalveno.generic.ui.campaign.CampaignListActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.product.OrderProductV2Activity;
import com.dalveno.generic.ui.product.ProductFolderActivity;
import com.dalveno.generic.ui.product.ProductListActivity;
import com.dalveno.generic.ui.report.SaveListActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import model.Permission;
import model.ActivityMenuItem;
import model.MenuItem2;
import util.StringUtils;

public class DashboardMenu {

    /**
     * Returns a new list on each call. A null context yields an empty list rather than an
     * exception, so callers can always iterate the result.
     */
    public static List<MenuItem2> buildDashboardMenu(Context context) {
        List<MenuItem2> displays = new ArrayList<>();

        if (context == null) {
            return displays;
        }

        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DISTRIBUTOR) &&
                PermissionUtils.hasPermission(context, Permission.VIEW_DISTRIBUTOR)) {
            displays.add(new MenuItem2(R.string.distributor, R.drawable.ic_distributor_v4, R.id.dest_distributor_list));
        }

        // The dealer tile needs only the module flag; unlike the tiles around it, it checks no
        // permission.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.DEALER)) {
            displays.add(new ActivityMenuItem(FeatureFlag.DEALER.getDisplayName(), R.drawable.ic_dealer, DealerListActivity.class));
        }


        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.CUSTOMER) &&
                PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER)) {
            // The flag tells the customer list that it was opened from the dashboard.
            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_DASHBOARD", true);

            displays.add(new ActivityMenuItem(
                    context.getResources().getString(R.string.dashboard_menu_customer),
                    R.drawable.ic_retailer_v5,
                    CustomerListActivity.class, bundle
            ));
        }


        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.PROJECT) &&
                PermissionUtils.hasPermission(context, Permission.VIEW_PROJECT)
        ) {
            displays.add(new MenuItem2(R.string.dashboard_menu_site, R.drawable.ic_project_v2, R.id.dest_site_list));
        }

        // This outer check only decides whether to try. The product screen itself is chosen inside
        // buildProductMenuItem, which tests the same three permissions in priority order.
        if (PermissionUtils.hasAnyPermission(context,
                Permission.PRODUCT_LIST_APP_TREE_VIEW,
                Permission.PRODUCT_LIST_APP_FOLDER_VIEW,
                Permission.PRODUCT_LIST_APP_PLAIN_LIST
        )) {
            ActivityMenuItem productMenuItem = buildProductMenuItem(context, FeatureFlag.PRODUCT.getDisplayName());

            // Guards against the null that buildProductMenuItem returns when none of its three
            // permissions is held.
            if (productMenuItem != null) {
                displays.add(productMenuItem);
            }


        }

        // Needs the module flag plus one complete pair of engagement permissions: both customer
        // ones (plain and QR code) or both distributor ones. Holding only one permission of a pair
        // is not enough.
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.ENGAGEMENT) &&
                ((PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT) &&
                        PermissionUtils.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE))
                        ||
                        (PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT) &&
                        PermissionUtils.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE)))
        ) {
            displays.add(new ActivityMenuItem(FeatureFlag.ENGAGEMENT.getDisplayName(), R.drawable.ic_scan_code, BarcodeScannerActivity.class));
        }





        // The saved-info tile appears only when the order menu built for this user is non-empty.
        // Its visibility therefore follows OrderMenuFactory, not a permission of its own.
        if (StringUtils.isNotEmpty(OrderMenuFactory.buildOrderMenu(context))) {
            displays.add(new ActivityMenuItem(
                    context.getResources().getString(R.string.dashboard_menu_saved_info),
                    R.drawable.ic_saved_info_v3,
                    SaveListActivity.class
            ));
        }



        // Holding any one of these five IMS permissions shows the tab-holder destination.
        if (PermissionUtils.hasAnyPermission(context,
                Permission.DAILY_SUMMARY_IMS_CREATE,
                Permission.DAILY_SUMMARY_IMS_VIEW,
                Permission.DAILY_SUMMARY_IMS_SUMMARY,
                Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SKU,
                Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SR)) {
            displays.add(new MenuItem2(R.string.navigation_ims, R.drawable.ic_ims, true, R.id.dest_ims_tab_holder));
        }
        // Either permission group shows the order tile. The sale group takes precedence and also
        // decides the destination type below.
        boolean hasPermissionSale = PermissionUtils.hasEitherPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER, Permission.ORDER_VOLUME_SUMMARY_WITH_RDT);
        boolean hasPermissionSecondaryOrder = PermissionUtils.hasAnyPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
        if (hasPermissionSale || hasPermissionSecondaryOrder) {
            Bundle bundle = new Bundle();
            // Both variants share these extras, which mark the list as order history for
            // non-primary orders.
            bundle.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            bundle.putBoolean("IS_PRIMARY_ORDER", false);
            MenuItem2 appMenu;
            // With a sale permission, the tile navigates to the order tab holder and the bundle
            // also gets IS_FROM_DASHBOARD. With only the secondary-order permissions, it launches
            // OrderListActivity directly with the same bundle minus that flag.
            if (hasPermissionSale) {
                bundle.putBoolean("IS_FROM_DASHBOARD", true);
                appMenu = new MenuItem2(R.string.navigation_order_tab_holder, R.drawable.ic_order_v3, true, R.id.dest_order_tab_holder, bundle);
            } else {
                appMenu = new ActivityMenuItem(context.getResources().getString(R.string.navigation_order_tab_holder),
                        R.drawable.ic_order_v3, OrderListActivity.class, bundle);
            }
            displays.add(appMenu);
        }

        if (PermissionUtils.hasPermission(context, Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY)) {
            Bundle bundle = new Bundle();
            MenuItem2 appMenu = new MenuItem2(R.string.navigation_kpi, R.drawable.ic_kpi_v3, R.id.dest_user_kpi, bundle);
            // setReport(true) marks this tile and the next two as reports; the target-achievement
            // tile after them is marked the same way. Each is gated by a single permission.
            appMenu.setReport(true);
            displays.add(appMenu);
        }

        if (PermissionUtils.hasPermission(context, Permission.VIEW_ZERO_INVOICED_RETAILER_LIST)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_CUSTOMER_DETAILS", false);
            MenuItem2 appMenu = new MenuItem2(R.string.navigation_zero_invoiced_customer_list, R.drawable.ic_zero_sales_v3, R.id.dest_zero_sales_customer_info_list, bundle);
            appMenu.setReport(true);
            displays.add(appMenu);
        }
        if (PermissionUtils.hasPermission(context, Permission.ORDER_VS_DELIVERY_FOR_APP_BY_MARKET_AND_SKU)) {
            Bundle bundle = new Bundle();
            MenuItem2 appMenu = new MenuItem2(R.string.navigation_order_vs_delivery_tab_holder, R.drawable.ic_order_vs_delivery_v3, R.id.dest_order_vs_summary_tab_holder, bundle);
            appMenu.setReport(true);
            displays.add(appMenu);
        }

        if (PermissionUtils.hasPermission(context, Permission.V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT)) {
            MenuItem2 appMenu = new MenuItem2(R.string.navigation_target_achievement, R.drawable.ic_target, R.id.dest_target_achievement);
            appMenu.setReport(true);
            displays.add(appMenu);
        }

        if (PermissionUtils.hasPermission(context, Permission.VIEW_CUSTOMER_CAMPAIGN)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_PRIMARY", false);
            // Unlike the other activity tiles, this one uses the MenuItem2 constructor that takes
            // a string title, an activity class, a bundle and a trailing flag.
            MenuItem2 appMenu = new MenuItem2(
                    context.getResources().getString(R.string.more_menu_campaign),
                    R.drawable.ic_campaign,
                    CampaignListActivity.class, bundle, true
            );
            displays.add(appMenu);
        }

        return displays;
    }

    /**
     * Returns at most one item, using the first permission held in this order: tree view, folder
     * view, plain list. For example, a user with folder and plain-list permissions gets
     * ProductFolderActivity. Returns null when none is held. The title is the caller's name and
     * the icon is the same in all three cases.
     */
    public static ActivityMenuItem buildProductMenuItem(Context context, String productName) {
        ActivityMenuItem productMenuItem = null;

        if (PermissionUtils.hasPermission(context, Permission.PRODUCT_LIST_APP_TREE_VIEW)) {
            productMenuItem = new ActivityMenuItem(
                    productName,
                    R.drawable.ic_product_v3,
                    OrderProductV2Activity.class
            );
        } else if (PermissionUtils.hasPermission(context, Permission.PRODUCT_LIST_APP_FOLDER_VIEW)) {
            productMenuItem = new ActivityMenuItem(
                    productName,
                    R.drawable.ic_product_v3,
                    ProductFolderActivity.class
            );
        } else if (PermissionUtils.hasPermission(context, Permission.PRODUCT_LIST_APP_PLAIN_LIST)) {
            productMenuItem = new ActivityMenuItem(
                    productName,
                    R.drawable.ic_product_v3,
                    ProductListActivity.class
            );
        }

        return productMenuItem;
    }
}
