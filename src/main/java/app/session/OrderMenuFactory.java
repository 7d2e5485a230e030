/*
 * Builds the order menu from the user's permissions, adding up to two enabled entries that each
 * open a saved order list. The distributor entry appears with either the save or the create
 * primary order permission, and its arguments mark it as primary. The customer entry appears with
 * any of four secondary create permissions, and its arguments mark it as not primary. Both entries
 * pass ORDER_TYPE set to SAVED_ORDER to the screen they open.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.ui.order.SavedOrderListActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.Permission;
import model.ActivityMenuItem;
import model.MenuItem2;

public class OrderMenuFactory {
    public static List<MenuItem2> buildOrderMenu(Context context) {
        // The list comes back empty when the user has none of the checked permissions.
        List<MenuItem2> menu = new ArrayList<>();

        if (PermissionUtils.hasEitherPermission(context, Permission.SAVE_PRIMARY_ORDER, Permission.CREATE_PRIMARY_ORDER)) {
            Bundle args = new Bundle();
            args.putString("ORDER_TYPE", "SAVED_ORDER");
            args.putBoolean("IS_PRIMARY_ORDER", true);
            var distributorOrderItem = new ActivityMenuItem(
                    context.getResources().getString(R.string.order_distributor),
                    R.drawable.ic_order_cart,
                    SavedOrderListActivity.class, args
            );
            distributorOrderItem.setEnabled(true);
            menu.add(distributorOrderItem);
        }

        if (PermissionUtils.hasAnyPermission(context,
                Permission.SECONDARY_ORDER_SELLING_PRICE_CREATE_ORDER,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CREATE_ORDER,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_CREATE_ORDER,
                Permission.SECONDARY_ORDER_OLD_CREATE_ORDER
        )) {
            Bundle args = new Bundle();
            args.putString("ORDER_TYPE", "SAVED_ORDER");
            args.putBoolean("IS_PRIMARY_ORDER", false);
            Class<?> savedOrderListActivity;
            // The selling price view permission selects the saved order screen from the other
            // package. Every other case opens the standard screen, whether or not the user has the
            // remaining view permissions.
            if (PermissionUtils.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                savedOrderListActivity = com.dalveno.generic.akijFlour.ui.order.SavedOrderListActivity.class;
            } else if (PermissionUtils.hasAnyPermission(context,
                    Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                    Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                savedOrderListActivity = SavedOrderListActivity.class;
            } else {
                savedOrderListActivity = SavedOrderListActivity.class;
            }
            var customerOrderItem = new ActivityMenuItem(
                    context.getResources().getString(R.string.order_customer),
                    R.drawable.ic_order_cart,
                    savedOrderListActivity,
                    args
            );
            customerOrderItem.setEnabled(true);
            menu.add(customerOrderItem);
        }

        return menu;
    }
}
