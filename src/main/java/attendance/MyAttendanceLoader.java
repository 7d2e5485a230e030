/*
 * A BaseTask that builds a DashboardApi from the default service and passes its getMyAttendance
 * call to reportData under TAG, fixed by the class's full name.
 */
package attendance;

import android.content.Context;

import api.DashboardApi;
import app.session.ApiClientFactory;
import task.BaseTask;
import task.ResultListener;

/**
 * Loads the signed-in user's attendance records. The listener gets the list, or an EmptyResult
 * when the server gives none.
 */
public class MyAttendanceLoader extends BaseTask {
    public static Integer TAG = MyAttendanceLoader.class.getName().hashCode();

    public MyAttendanceLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Starts the load, with a progress dialog over the screen when showProgress is true. */
    public void load(boolean showProgress) {
        setShowProgress(showProgress);
        // A new service and DashboardApi are created on every load.
        reportData(ApiClientFactory.createDefaultService(context).create(DashboardApi.class).getMyAttendance(), TAG);
    }
}
