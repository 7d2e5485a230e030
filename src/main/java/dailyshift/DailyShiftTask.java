/*
 * Downloads the daily shifts and lets the two flags, which must be set before the task runs,
 * decide two things: whether DailyShiftSyncer rewrites the local copy, and what the listener
 * receives.
 */
package dailyshift;

import android.content.Context;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.List;

import api.SyncApi;
import sync.DailyShiftSyncer;
import task.DownloadTask;
import task.EmptyResult;
import task.ResultListener;

/**
 * Downloads the daily shifts. With saveLocally the task keeps them itself; with refreshOnly it
 * only keeps them, and its listener gets an EmptyResult instead of the list.
 */
public class DailyShiftTask extends DownloadTask<List<DailyShiftDTO>> {
    public static Integer requestTag = DailyShiftTask.class.getName().hashCode();
    private boolean refreshOnly;
    private boolean saveLocally;

    public DailyShiftTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getDailyShifts);
    }

    public void setRefreshOnly(boolean refreshOnly) {
        this.refreshOnly = refreshOnly;
    }

    public void setSaveLocally(boolean saveLocally) {
        this.saveLocally = saveLocally;
    }

    @Override
    protected Object onData(List<DailyShiftDTO> data) {
        // Either flag triggers a save. The syncer is cleared before saveAll, so the local set ends
        // up as exactly the new download.
        if (saveLocally || refreshOnly) {
            DailyShiftSyncer syncer = new DailyShiftSyncer(context);
            syncer.clear();
            syncer.saveAll(data);
        }
        // With refreshOnly=true and saveLocally=false, the shifts are saved and the result is
        // EmptyResult. With only saveLocally=true, they are saved and the list is returned. With
        // both false, nothing is saved and the list is returned.
        return refreshOnly ? new EmptyResult() : data;
    }
}
