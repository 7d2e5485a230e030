/*
 * Fetches product groups through SyncApi::getProductGroups under a class-wide request tag. This
 * class has no onData override, so it stores nothing itself.
 */
package productgroup;

import android.content.Context;

import entity.ProductGroup;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the product groups. */
public class ProductGroupTask extends DownloadTask<List<ProductGroup>> {
    public static Integer requestTag = ProductGroupTask.class.getName().hashCode();

    public ProductGroupTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProductGroups);
    }
}
