/*
 * Builds the order summary menu. It has up to three entries in a fixed order: primary orders,
 * retailer-to-distributor orders and invoices. Each order entry is added only when the user has
 * the matching permission, and the invoice entry only when that module is enabled. Each entry
 * carries a Bundle of extras for the screen it opens. A helper names summary PDF files by the
 * current time.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderSummaryActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlag;
import model.Permission;
import model.ActivityMenuItem;
import model.MenuItem2;

public class OrderMenuBuilder {

    public static List<MenuItem2> buildOrderMenuItems(Context context) {
        List<MenuItem2> menuItemList = new ArrayList<>();
        // A null context yields an empty list rather than null, so callers can iterate without
        // checking.
        if (context == null) return menuItemList;
        if (PermissionUtils.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
            Bundle bundle = new Bundle();
            // Both order entries open OrderSummaryActivity with the same ORDER_TYPE and TYPE 3.
            // Only IS_PRIMARY tells them apart.
            bundle.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_SUMMARY");
            bundle.putBoolean("IS_PRIMARY", true);
            bundle.putInt("TYPE", 3);
            MenuItem2 orderMenuItem = new ActivityMenuItem(
                    context.getResources().getString(R.string.order_distributor),
                    R.drawable.ic_order_cart,
                    OrderSummaryActivity.class,
                    bundle
            );
            orderMenuItem.setEnabled(true);
            menuItemList.add(orderMenuItem);
        }
        if (PermissionUtils.hasPermission(context, Permission.VIEW_SECONDARY_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_SUMMARY");
            bundle.putBoolean("IS_PRIMARY", false);
            // Only the secondary entry sets MERGED_RETAILER_ORDER, and it sets it explicitly to
            // false.
            bundle.putBoolean("MERGED_RETAILER_ORDER", false);
            bundle.putInt("TYPE", 3);
            MenuItem2 orderMenuItem = new ActivityMenuItem(
                    context.getResources().getString(R.string.order_retailer_to_distributor),
                    R.drawable.ic_order_cart,
                    OrderSummaryActivity.class,
                    bundle
            );
            orderMenuItem.setEnabled(true);
            menuItemList.add(orderMenuItem);
        }
        if (ModuleUtils.isModuleEnabled(context, FeatureFlag.INVOICE)) {
            Bundle bundle = new Bundle();
            // TYPE is stored as a string here but as an int in the order entries, so each
            // receiving screen must read it with the matching Bundle getter.
            bundle.putString("TYPE", "INVOICE_HISTORY_FROM_SUMMARY");
            MenuItem2 invoiceMenuItem = new ActivityMenuItem(
                    FeatureFlag.INVOICE.getDisplayName(),
                    R.drawable.ic_invoice_new,
                    InvoiceOptionActivity.class,
                    bundle
            );
            invoiceMenuItem.setEnabled(true);
            menuItemList.add(invoiceMenuItem);
        }

        return menuItemList;
    }

    public static String buildSummaryPdfName(String orderType) {
        // For orderType PRIMARY at millisecond 1000, this gives summary(PRIMARY)_1000.pdf. Calls
        // made at different milliseconds get distinct names, and a null orderType appears as null.
        return "summary(" + orderType + ")" + "_" + System.currentTimeMillis() + ".pdf";
    }
}
