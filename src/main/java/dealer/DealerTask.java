/*
 * Downloads the user's dealers as a DownloadTask, with SyncApi::getDealers as the call and one
 * request tag shared by every instance.
 */
package dealer;

import android.content.Context;

import com.dalveno.generic.dto.DealerDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's dealers. */
public class DealerTask extends DownloadTask<List<DealerDTO>> {
    /**
     * The hash of the class name, so the tag is the same for every instance and run.
     */
    public static Integer requestTag = DealerTask.class.getName().hashCode();

    public DealerTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getDealers);
    }
}
