/*
 * Sets up a DownloadTask whose fetch is SyncApi.getVisitStatuses, tagged with requestTag, the hash
 * of the class name, which is the same on every run.
 */
package visitstatus;

import android.content.Context;

import entity.VisitStatus;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the visit statuses. */
public class VisitStatusTask extends DownloadTask<List<VisitStatus>> {
    public static Integer requestTag = VisitStatusTask.class.getName().hashCode();

    public VisitStatusTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getVisitStatuses);
    }
}
