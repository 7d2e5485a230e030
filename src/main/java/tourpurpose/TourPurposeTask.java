/*
 * Fetches the tour purposes with the default DownloadTask flow. The method reference picks the
 * endpoint, and the listener gets the list unchanged under requestTag, or an EmptyResult.
 */
package tourpurpose;

import android.content.Context;

import entity.TourPurpose;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the tour purposes. */
public class TourPurposeTask extends DownloadTask<List<TourPurpose>> {
    public static Integer requestTag = TourPurposeTask.class.getName().hashCode();

    public TourPurposeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getTourPurposes);
    }
}
