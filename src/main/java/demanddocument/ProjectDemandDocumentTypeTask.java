/*
 * Downloads the project demand document types as a DownloadTask, with
 * SyncApi::getProjectDemandDocumentTypes as the call and a tag shared by all instances.
 */
package demanddocument;

import android.content.Context;

import entity.ProjectDemandDocumentType;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the types of project demand documents. */
public class ProjectDemandDocumentTypeTask extends DownloadTask<List<ProjectDemandDocumentType>> {
    /**
     * The tag is the class name's hash, so it is fixed for every instance and tells this task's
     * requests apart by class.
     */
    public static Integer requestTag = ProjectDemandDocumentTypeTask.class.getName().hashCode();

    public ProjectDemandDocumentTypeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProjectDemandDocumentTypes);
    }
}
