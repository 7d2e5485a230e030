/*
 * Fetches the site types with the default DownloadTask flow. The method reference picks the
 * endpoint, and the listener gets the list as it arrives under requestTag.
 */
package sitetype;

import android.content.Context;

import entity.SiteType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the site types. */
public class SiteTypeTask extends DownloadTask<List<SiteType>> {
    public static Integer requestTag = SiteTypeTask.class.getName().hashCode();

    public SiteTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getSiteTypes);
    }
}
