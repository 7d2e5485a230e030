/*
 * Runs one asset-list request for a customer and reports the outcome to the listener under the
 * ASSET_LIST code. getAssetList builds the call on the biz client, shows progress, hands the call
 * to BaseTask through addCall and enqueues it. Both callbacks hide progress before reporting. A
 * body that fails checkResponse, or any exception while unwrapping it, shows an error dialog and
 * still reports EmptyResult. The listener therefore gets an event on failure as well as on
 * success.
 */
package api;

import android.content.Context;

import com.dalveno.generic.response.AssetListResponse;
import com.dalveno.redmin.R;

import app.session.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;
import util.DialogUtils;

/**
 * Loads a customer's assets. The result is a List of AssetListDTO, or an EmptyResult on any
 * failure.
 */
public class AssetListApi extends BaseTask {
    /**
     * Derived from the hash of the class name, so it stays the same for this class name; listeners
     * compare an event's code against it.
     */
    public static final Integer ASSET_LIST = AssetListApi.class.getName().hashCode();

    interface Service {
        @GET("asset/getAssetList")
        Call<AssetListResponse> getAssetList(@Query("customerId") Long customerId);
    }

    public AssetListApi(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void getAssetList(Long customerId) {
        Call<AssetListResponse> call = ApiClientFactory.createBizService(context).create(Service.class).getAssetList(customerId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<AssetListResponse>(context) {
            @Override
            public void onSuccess(Response<AssetListResponse> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    report(response.body().getData());
                } catch (Exception e) {
                    DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                    report(new EmptyResult());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reports EmptyResult with no dialog, unlike a bad body in
                // onSuccess.
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    /**
     * Does nothing when no listener was given, so a null listener is allowed.
     */
    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new ResultEvent(result, ASSET_LIST));
        }
    }
}
