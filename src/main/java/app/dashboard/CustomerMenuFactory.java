/*
 * Builds the dashboard's pending-customer menu entry. It returns one navigation item to the
 * pending-customer list, with the customer summary as its arguments, only when the customer module
 * is enabled and the user may approve retailers; otherwise the list is empty.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;

import app.session.ModuleUtils;
import app.session.PermissionUtils;

import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import model.Permission;

import model.CustomerSummary;
import model.MenuItem2;

public class CustomerMenuFactory {

    public static List<MenuItem2> buildCustomerMenu(Context context, CustomerSummary customerSummary) {
        List<MenuItem2> items = new ArrayList<>();
        if (context == null) {
            return items;
        }

        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.CUSTOMER)
                && PermissionUtils.hasPermission(context, Permission.APPROVE_RETAILER)) {
            int displayString = R.string.dashboard_menu_customer;
            int icon = R.drawable.ic_customer_new;

            // customerSummary must be non-null on this path, because its bundle becomes the
            // destination's arguments.
            Bundle bundle = customerSummary.toBundle();

            MenuItem2 menuItem = new MenuItem2(displayString, icon, R.id.dest_pending_customer_list, bundle);
            menuItem.setPending(true);
            items.add(menuItem);
        }

        return items;
    }
}
