/*
 * Downloads the distributor types on DownloadTask by calling SyncApi::getDistributorTypes, and
 * reports to the given listener under requestTag.
 */
package distributortype;

import android.content.Context;

import com.dalveno.generic.dto.DistributorTypeDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the distributor types. */
public class DistributorTypeTask extends DownloadTask<List<DistributorTypeDTO>> {
    /**
     * String.hashCode of the full class name, so the tag is the same on every run.
     */
    public static Integer requestTag = DistributorTypeTask.class.getName().hashCode();

    public DistributorTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getDistributorTypes);
    }
}
