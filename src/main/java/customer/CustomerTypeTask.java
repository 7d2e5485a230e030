/*
 * Connects SyncApi's customer-type call to DownloadTask, which runs the download and reports the
 * types to the listener.
 */
package customer;

import android.content.Context;

import entity.CustomerType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the customer types. */
public class CustomerTypeTask extends DownloadTask<List<CustomerType>> {
    /**
     * Hash of the fully qualified class name, used as this task's request tag.
     */
    public static Integer requestTag = CustomerTypeTask.class.getName().hashCode();

    public CustomerTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getCustomerTypes);
    }
}
