/*
 * Fetches product brands through SyncApi::getProductBrands under a class-wide request tag. This
 * class has no onData override, so it stores nothing itself.
 */
package productbrand;

import android.content.Context;

import entity.ProductBrand;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the product brands. */
public class ProductBrandTask extends DownloadTask<List<ProductBrand>> {
    public static Integer requestTag = ProductBrandTask.class.getName().hashCode();

    public ProductBrandTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProductBrands);
    }
}
