/*
 * Fetches product types through SyncApi::getProductTypes under a class-wide request tag. This
 * class has no onData override, so it stores nothing itself.
 */
package producttype;

import android.content.Context;

import entity.ProductType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the product types. */
public class ProductTypeTask extends DownloadTask<List<ProductType>> {
    public static Integer requestTag = ProductTypeTask.class.getName().hashCode();

    public ProductTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProductTypes);
    }
}
