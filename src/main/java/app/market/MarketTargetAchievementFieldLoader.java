/*
 * Loads the list of target-achievement field definitions, with no parameters, and delivers it to a
 * listener. fetchData overrides the BaseTask entry point: it shows progress, registers the call
 * with addCall and enqueues it. The callback hides progress, then either emits EmptyResult on a
 * failure or passes the body to handleResponse. handleResponse validates the response and sends
 * the content list tagged with requestTag. On any exception it shows an error dialog and sends
 * EmptyResult instead.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;
import com.dalveno.generic.response.MarketTargetAchievementFieldListResponse;
import com.dalveno.generic.response.MarketTargetAchievementFieldListResponseData;
import com.dalveno.redmin.R;

import api.MarketService;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class MarketTargetAchievementFieldLoader extends BaseTask {

    /**
     * Derived from the class name's hash, so it stays the same across runs and marks every event
     * from this loader.
     */
    public static Integer requestTag = MarketTargetAchievementFieldLoader.class.getName().hashCode();

    public MarketTargetAchievementFieldLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Only a missing data object is rejected; a null content list is forwarded to the listener
     * as-is.
     */
    private void handleResponse(MarketTargetAchievementFieldListResponse response) {
        try {
            checkResponse(response);
            MarketTargetAchievementFieldListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<TargetAchievementFieldDto> list = data.getContent();
            if (listener != null) {
                listener.onResult(new ResultEvent(list, requestTag));
            }
        } catch (Exception exception) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * It takes no arguments, so every call fetches the whole field list again rather than reusing
     * an earlier result.
     */
    @Override
    public void fetchData() {
        Call<MarketTargetAchievementFieldListResponse> apiCall = ApiClientFactory.createDefaultService(context).create(MarketService.class)
                .getTargetAchievementFields();
        // Progress is shown here and hidden first on both callback paths.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MarketTargetAchievementFieldListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MarketTargetAchievementFieldListResponse> response) {
                hideProgress();
                // All checks on the body, including a null body, happen in handleResponse.
                handleResponse(response.body());
            }
        });
    }
}
