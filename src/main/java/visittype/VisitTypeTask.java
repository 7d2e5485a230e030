/*
 * Sets up a DownloadTask whose fetch is SyncApi.getVisitTypes, tagged with requestTag, the hash of
 * the class name, which is the same on every run.
 */
package visittype;

import android.content.Context;

import entity.VisitType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the visit types. */
public class VisitTypeTask extends DownloadTask<List<VisitType>> {
    public static Integer requestTag = VisitTypeTask.class.getName().hashCode();

    public VisitTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getVisitTypes);
    }
}
