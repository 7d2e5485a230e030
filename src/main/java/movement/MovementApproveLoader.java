/*
 * Sends a movement approval request and reports the server's success value to a ResultListener.
 * approveMovement builds the default client, shows progress, and registers and enqueues the call.
 * The callback hides progress and routes the body to handleResponse, which validates it and
 * forwards data.getSuccess(). Network failures and validation errors both end with an EmptyResult
 * event.
 */
package movement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.response.MovementApproveResponse;
import com.dalveno.generic.response.MovementApproveResponseData;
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
 * চলাচল অনুমোদন করার কাজ
 */
public class MovementApproveLoader extends BaseTask {

    /**
     * Hash of the class name used as the tag on every event this loader emits.
     */
    public static Integer TAG = MovementApproveLoader.class.getName().hashCode();

    public MovementApproveLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Starts the approval at once with the given request, which is handed to the API unchecked;
     * each call to this method builds and enqueues a new request.
     */
    public void approveMovement(MovementApproveRequest request) {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        MovementApi movementApi = apiService.create(MovementApi.class);
        Call<MovementApproveResponse> call = movementApi.approve(request);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<MovementApproveResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<MovementApproveResponse> response) {
                hideProgress();
                MovementApproveResponse movementApproveResponse = response.body();
                handleResponse(movementApproveResponse);
            }
        });
    }

    /**
     * Errors thrown by checkResponse or by the missing-data check are caught together, shown in a
     * dialog and reported as an EmptyResult.
     */
    private void handleResponse(MovementApproveResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            MovementApproveResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            if (listener != null) {
                // Only the success value is passed on, not the whole data object, so the listener
                // sees exactly what getSuccess returns.
                listener.onResult(new ResultEvent(data.getSuccess(), TAG));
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
