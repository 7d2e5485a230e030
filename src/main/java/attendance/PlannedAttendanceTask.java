/*
 * A DownloadTask around SyncApi::getPlannedAttendances whose onData hook hands the list to
 * AttendanceHelper.saveLatestAttendance before passing it on.
 */
package attendance;

import android.content.Context;

import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.List;

import api.SyncApi;
import app.session.AttendanceHelper;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's latest attendance records; saves the latest one itself when told to. */
public class PlannedAttendanceTask extends DownloadTask<List<UserAttendanceDTO>> {
    public static Integer requestTag = PlannedAttendanceTask.class.getName().hashCode();
    /**
     * True by default, so the latest record is saved unless setSaveLocally(false) is called before
     * the data arrives.
     */
    private boolean saveLocally = true;

    public PlannedAttendanceTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getPlannedAttendances);
    }

    public void setSaveLocally(boolean saveLocally) {
        this.saveLocally = saveLocally;
    }

    @Override
    protected Object onData(List<UserAttendanceDTO> data) {
        if (saveLocally) {
            AttendanceHelper.saveLatestAttendance(context, data);
        }
        // The list is returned as received, whether or not it was saved.
        return data;
    }
}
