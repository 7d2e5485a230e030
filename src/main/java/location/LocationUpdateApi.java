/*
 * Each submit enqueues one call. A network failure, or any exception while reading the body,
 * becomes an EmptyResult. Otherwise the server's success flag is passed on. Both outcomes use the
 * same TAG, so one listener branch handles them.
 */
package location;

import android.content.Context;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import api.DashboardApi;
import app.session.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Response;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

/**
 * Sends the gathered location points to the server. The listener gets true when the server kept
 * them, or an EmptyResult.
 */
public class LocationUpdateApi extends BaseTask {
    public static Integer TAG = LocationUpdateApi.class.getName().hashCode();

    public LocationUpdateApi(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(LocationPointDTO request) {
        Call<BaseSuccessResponse> call = ApiClientFactory.createDefaultService(context).create(DashboardApi.class).submitLocation(request);
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A failed call reports an EmptyResult rather than the error, which matches how a
                // bad body is reported below.
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                // checkResponse may throw. If getData returns null, the getSuccess call throws a
                // NullPointerException. Both cases land in the catch and become an EmptyResult.
                try {
                    checkResponse(response.body());
                    // The value delivered is what getSuccess returns, so it can be false as well
                    // as true.
                    listener.onResult(new ResultEvent(response.body().getData().getSuccess(), TAG));
                } catch (Exception e) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }
        });
    }
}
