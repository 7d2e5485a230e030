/*
 * Asks the server whether the current user is on a movement and reports the answer to a
 * ResultListener. execute builds the default client, shows progress, and registers and enqueues
 * the status call. On success handleResponse validates the body and forwards the flag; on any
 * failure the listener gets an EmptyResult instead.
 */
package movement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.IsOnMoveResponse;
import com.dalveno.generic.response.IsOnMoveResponseData;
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
 * চলাচলে আছেন কিনা তার উপাত্ত লোড করার কাজ
 */
public class IsOnMoveLoader extends BaseTask {

    /**
     * Class-name hash tagging both the status result and the EmptyResult events of this loader.
     */
    public static Integer TAG = IsOnMoveLoader.class.getName().hashCode();

    public IsOnMoveLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * চলাচলে আছেন কিনা তার উপাত্ত লোড করার কাজের শুরু
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        MovementApi movementApi = apiService.create(MovementApi.class);
        Call<IsOnMoveResponse> call = movementApi.getOnMoveStatus();
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<IsOnMoveResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<IsOnMoveResponse> response) {
                hideProgress();
                IsOnMoveResponse isOnMoveResponse = response.body();
                handleResponse(isOnMoveResponse);
            }
        });
    }

    /**
     * Only a failed checkResponse or a missing data object counts as an error; either one shows a
     * dialog with the exception message and then sends an EmptyResult.
     */
    private void handleResponse(IsOnMoveResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            IsOnMoveResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // The flag is forwarded exactly as returned, so a null Boolean in the data reaches the
            // listener as a null result rather than as an EmptyResult.
            Boolean isOnMove = data.getOnMove();
            if (listener != null) {
                listener.onResult(new ResultEvent(isOnMove, TAG));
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
