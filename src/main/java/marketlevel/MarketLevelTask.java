/*
 * A DownloadTask with no parameters: the superclass gets SyncApi::getMarketLevels as the call to
 * make and a tag hashed from this class's name.
 */
package marketlevel;

import android.content.Context;

import com.dalveno.generic.dto.microservice.MarketLevelModelDto;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the levels of the market hierarchy. */
public class MarketLevelTask extends DownloadTask<List<MarketLevelModelDto>> {
    public static Integer requestTag = MarketLevelTask.class.getName().hashCode();

    public MarketLevelTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getMarketLevels);
    }
}
