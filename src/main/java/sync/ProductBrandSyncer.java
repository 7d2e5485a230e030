/*
 * Stores and reads the product brand list as JSON under PRODUCT_BRANDS through ListSyncer.
 */
package sync;

import android.content.Context;

import entity.ProductBrand;

/** Keeps the product brands. */
public class ProductBrandSyncer extends ListSyncer<ProductBrand> {
    public ProductBrandSyncer(Context context) {
        super(context, "PRODUCT_BRANDS", ProductBrand.class);
    }
}
