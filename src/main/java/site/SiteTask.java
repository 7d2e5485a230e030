/*
 * Downloads the site list and stores it before the listener sees it. runWith sets the database and
 * starts the shared download, and the onData override saves the list through SiteDao and then
 * passes the same list on.
 */
package site;

import android.content.Context;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import api.SyncApi;
import dao.SiteDao;
import entity.Site;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's sites into the database it is run with. */
public class SiteTask extends DownloadTask<List<Site>> {
    public static Integer requestTag = SiteTask.class.getName().hashCode();
    private AppDatabase database;

    public SiteTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getSites);
        setShowProgress(false);
    }

    /**
     * The database must be set first, because onData saves into it when the answer arrives.
     */
    public void runWith(AppDatabase database) {
        this.database = database;
        execute();
    }

    @Override
    protected Object onData(List<Site> data) {
        // DownloadTask calls this only for non-null data, but an empty list still reaches saveAll.
        SiteDao.getInstance(database).saveAll(data);
        return data;
    }
}
