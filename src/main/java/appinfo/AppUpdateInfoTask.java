/*
 * A DownloadTask given SyncApi::getAppUpdateInfo as its call and requestTag, a value fixed by this
 * class's full name, as its tag.
 */
package appinfo;

import android.content.Context;

import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the latest release of the app. */
public class AppUpdateInfoTask extends DownloadTask<AndroidAppInfoDto> {
    public static Integer requestTag = AppUpdateInfoTask.class.getName().hashCode();

    public AppUpdateInfoTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getAppUpdateInfo);
    }
}
