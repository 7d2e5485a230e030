/*
 * Cancels a movement on the server and reports the id from the response to a ResultListener. The
 * caller stores the request with setRequest and then calls execute, which builds the default
 * client, shows progress, and registers and enqueues the cancel call with the stored request. The
 * callback hides progress and either sends an EmptyResult on failure or passes the body to
 * handleResponse. handleResponse forwards data.getId(), or on any validation error shows a dialog
 * and sends an EmptyResult.
 */
package movement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.MovementCancelRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;
import com.dalveno.redmin.R;

import api.MovementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * চলাচল বাতিল করার কাজ লোড করার কাজ
 */
public class MovementCancelLoader extends BaseTask {

    /**
     * Class-name hash tagging both the id result and the EmptyResult events of this loader.
     */
    public static Integer TAG = MovementCancelLoader.class.getName().hashCode();
    /**
     * Read by execute; it stays null until setRequest is called and is sent as is.
     */
    private MovementCancelRequest request;

    public MovementCancelLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        MovementApi movementApi = apiService.create(MovementApi.class);
        // Uses whatever request is stored at this moment, so setRequest must come first; a later
        // setRequest does not change a call already built.
        Call<BaseMicroServiceAddResponse> call = movementApi.cancel(request);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                BaseMicroServiceAddResponse movementCancelResponse = response.body();
                handleResponse(movementCancelResponse);
            }
        });
    }

    public void setRequest(MovementCancelRequest request) {
        this.request = request;
    }

    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            if (listener != null) {
                // The listener receives only the id from the response data, not the data object.
                listener.onResult(new ResultEvent(data.getId(), TAG));
            }
        } catch (Exception e) {
            // show error
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }
        }
    }
}
