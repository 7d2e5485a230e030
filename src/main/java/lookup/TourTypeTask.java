/*
 * A DownloadTask with no parameters: the superclass gets SyncApi::getTourTypes as the call to make
 * and a tag hashed from this class's name.
 */
package lookup;

import android.content.Context;

import entity.TourType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the tour types. */
public class TourTypeTask extends DownloadTask<List<TourType>> {
    public static Integer requestTag = TourTypeTask.class.getName().hashCode();

    public TourTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getTourTypes);
    }
}
