/*
 * A DownloadTask given SyncApi::getAssets as its call and requestTag, derived from this class's
 * full name, as its tag; it adds no handling of its own.
 */
package asset;

import android.content.Context;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the assets placed at the user's customers. */
public class AssetTask extends DownloadTask<List<AssetListDTO>> {
    public static Integer requestTag = AssetTask.class.getName().hashCode();

    public AssetTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getAssets);
    }
}
