/*
 * Connects SyncApi's project-consultant call to DownloadTask, which runs the download and reports
 * the list to the listener.
 */
package consultant;

import android.content.Context;

import entity.ProjectConsultant;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the project consultants. */
public class ProjectConsultantTask extends DownloadTask<List<ProjectConsultant>> {
    /**
     * Hash of the fully qualified class name, passed to DownloadTask as the request tag; it is the
     * same on every run.
     */
    public static Integer requestTag = ProjectConsultantTask.class.getName().hashCode();

    public ProjectConsultantTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProjectConsultants);
    }
}
