/*
 * Fetches one training's details from the business API asynchronously and reports the result to a
 * ResultListener under this class's tag. loadTrainingDetails shows progress, registers the call
 * with BaseTask through addCall and enqueues it. Success goes to handleResponse, which validates
 * the body and sends the TrainingDTO; a network failure or any validation error sends an
 * EmptyResult instead.
 */
package training;

import android.content.Context;

import api.TrainingApi;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingDetailsResponseData;
import com.dalveno.redmin.R;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class TrainingDetailsPresenter extends BaseTask {
    /**
     * Hash of the class name, placed in every ResultEvent so that a listener shared by several
     * tasks can tell which one answered.
     */
    public static Integer tag = TrainingDetailsPresenter.class.getName().hashCode();

    public TrainingDetailsPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void loadTrainingDetails(Long id) {
        TrainingApi apiClient = ApiClientFactory.createBizService(this.context).create(TrainingApi.class);
        Call<TrainingDetailsResponse> apiCall = apiClient.getTrainingDetails(id);
        showProgress();
        addCall(apiCall);
        // Both callbacks call hideProgress before notifying the listener, so the indicator from
        // showProgress is cleared before the listener reacts.
        apiCall.enqueue(new ApiCallback<TrainingDetailsResponse>(this.context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<TrainingDetailsResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(TrainingDetailsResponse response) {
        try {
            checkResponse(response);
            // A null body that gets past checkResponse fails here with a NullPointerException,
            // which the catch turns into the same error dialog and EmptyResult.
            TrainingDetailsResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");
            TrainingDTO details = data.getTraining();
            if (details == null) throw new MissingFieldException(errorContext, "Details");
            if (listener != null) listener.onResult(new ResultEvent(details, tag));
        } catch (Exception ex) {
            // The dialog shows whatever message the caught exception carries. The listener then
            // still receives an EmptyResult, so it hears back on the error path too.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), tag));
        }
    }

}
