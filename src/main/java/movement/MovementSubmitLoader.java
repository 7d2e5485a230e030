/*
 * Submits a movement to the server and reports the id returned for it to a ResultListener. The
 * request is stored first with setRequest. execute then builds the default client, shows progress,
 * and registers and enqueues the submit call using that stored request. The callback hides
 * progress and either sends an EmptyResult on network failure or hands the body to handleResponse,
 * which forwards data.getId(), or shows an error dialog and sends an EmptyResult.
 */
package movement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.MovementSubmitRequest;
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
 * চলাচল জমা দেবার কাজ লোড করার কাজ
 */
public class MovementSubmitLoader extends BaseTask {

    /**
     * Class-name hash tagging both the id result and the EmptyResult events of this loader.
     */
    public static Integer TAG = MovementSubmitLoader.class.getName().hashCode();
    /**
     * Null until setRequest is called; execute passes it to the API without checking it.
     */
    private MovementSubmitRequest request;

    public MovementSubmitLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        MovementApi movementApi = apiService.create(MovementApi.class);
        Call<BaseMicroServiceAddResponse> call = movementApi.submit(request);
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
                BaseMicroServiceAddResponse movementSubmitResponse = response.body();
                handleResponse(movementSubmitResponse);
            }
        });
    }

    /**
     * Only affects the next execute call; a call already enqueued keeps the request it was built
     * with.
     */
    public void setRequest(MovementSubmitRequest request) {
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
                // The listener gets only the id from the response data; a missing data object is
                // reported through the catch below instead.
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
