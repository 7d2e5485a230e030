/*
 * Fetches the transport modes with the default DownloadTask flow. The method reference picks the
 * endpoint, and the listener gets the list unchanged under requestTag, or an EmptyResult on
 * failure.
 */
package transportmode;

import android.content.Context;

import com.dalveno.generic.dto.TransportModeDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the transport modes. */
public class TransportModeTask extends DownloadTask<List<TransportModeDTO>> {
    public static Integer requestTag = TransportModeTask.class.getName().hashCode();

    public TransportModeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getTransportModes);
    }
}
