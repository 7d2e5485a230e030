/*
 * Exposes two layout view ids as constants for the primary and secondary order item holders.
 */
package app.ids;

import com.dalveno.redmin.R;

public final class ViewIds {
    public static final int primaryViewId = R.id.nestedScrollViewPrimaryOrderItemList;
    public static final int secondaryViewId = R.id.nsv_secondary_order_item_list_item_holder;
}
