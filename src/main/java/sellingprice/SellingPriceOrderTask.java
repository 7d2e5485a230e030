/*
 * Fetches the selling-price orders that match a request body through the shared DownloadTask flow.
 * The constructor passes no request function, so the request override is the only place the call
 * is built, and it reads the body that executeWith stored.
 */
package sellingprice;

import android.content.Context;

import com.dalveno.generic.dto.akijFlour.SecondaryOrderListRequestDto;
import com.dalveno.generic.response.DataResponse;
import com.dalveno.generic.response.akijFlour.SecondaryOrderListResponseData;

import api.SyncApi;
import retrofit2.Call;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's selling-price orders that the request asks for. */
public class SellingPriceOrderTask extends DownloadTask<SecondaryOrderListResponseData> {
    public static Integer requestTag = SellingPriceOrderTask.class.getName().hashCode();
    private SecondaryOrderListRequestDto request;

    public SellingPriceOrderTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, null);
    }

    /**
     * The body must be set before the download runs, because request(SyncApi) reads this field
     * when fetchData builds the call.
     */
    public void executeWith(SecondaryOrderListRequestDto request) {
        this.request = request;
        execute();
    }

    @Override
    protected Call<DataResponse<SecondaryOrderListResponseData>> request(SyncApi api) {
        return api.getSellingPriceOrders(request);
    }
}
