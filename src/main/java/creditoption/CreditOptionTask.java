/*
 * Connects SyncApi's credit-option call to DownloadTask, which runs the download and hands the
 * options to the listener.
 */
package creditoption;

import android.content.Context;

import com.dalveno.generic.dto.CreditOptionDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the credit options. */
public class CreditOptionTask extends DownloadTask<List<CreditOptionDTO>> {
    /**
     * Hash of the fully qualified class name, passed to DownloadTask as the request tag; it is the
     * same on every run.
     */
    public static Integer requestTag = CreditOptionTask.class.getName().hashCode();

    public CreditOptionTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getCreditOptions);
    }
}
