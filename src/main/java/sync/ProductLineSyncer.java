/*
 * Stores and reads the product line list as JSON under PRODUCT_LINES through ListSyncer.
 */
package sync;

import android.content.Context;

import entity.ProductLine;

/** Keeps the product lines. */
public class ProductLineSyncer extends ListSyncer<ProductLine> {
    public ProductLineSyncer(Context context) {
        super(context, "PRODUCT_LINES", ProductLine.class);
    }
}
