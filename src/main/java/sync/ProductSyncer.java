/*
 * Stores and reads the product list as JSON under PRODUCTS through ListSyncer.
 */
package sync;

import android.content.Context;

import entity.Product;

/** Keeps the products. */
public class ProductSyncer extends ListSyncer<Product> {
    public ProductSyncer(Context context) {
        super(context, "PRODUCTS", Product.class);
    }
}
