/*
 * Fetches the site owner types with the default DownloadTask flow. The method reference picks the
 * endpoint, and the listener gets the list unchanged under requestTag, or an EmptyResult.
 */
package siteowner;

import android.content.Context;

import entity.SiteOwnerType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the site owner types. */
public class SiteOwnerTypeTask extends DownloadTask<List<SiteOwnerType>> {
    public static Integer requestTag = SiteOwnerTypeTask.class.getName().hashCode();

    public SiteOwnerTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getSiteOwnerTypes);
    }
}
