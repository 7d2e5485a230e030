/*
 * Stores and reads the product group list as JSON under PRODUCT_GROUPS through ListSyncer.
 */
package sync;

import android.content.Context;

import entity.ProductGroup;

/** Keeps the product groups. */
public class ProductGroupSyncer extends ListSyncer<ProductGroup> {
    public ProductGroupSyncer(Context context) {
        super(context, "PRODUCT_GROUPS", ProductGroup.class);
    }
}
