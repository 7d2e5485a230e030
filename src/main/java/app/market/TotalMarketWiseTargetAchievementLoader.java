/*
 * Fetches a single combined market-wise target and achievement record for a request built by the
 * caller, and hands it to a listener. Unlike the list loaders, the response data is the DTO
 * itself, so handleResponse forwards that object rather than a content list. fetchTotal shows
 * progress, registers the call and enqueues it. The callback hides progress, then routes a failure
 * to an EmptyResult event and a response to handleResponse, which on any exception shows an error
 * dialog and emits EmptyResult. Every event carries requestTag.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.response.TotalMarketWiseTargetAchievementResponse;
import com.dalveno.redmin.R;

import api.MarketService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class TotalMarketWiseTargetAchievementLoader extends BaseTask {


    public static Integer requestTag = TotalMarketWiseTargetAchievementLoader.class.getName().hashCode();


    public TotalMarketWiseTargetAchievementLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The payload of a success event is the non-null DTO; a missing DTO is raised as
     * MissingFieldException and ends in the error dialog plus EmptyResult.
     */
    private void handleResponse(TotalMarketWiseTargetAchievementResponse response) {
        try {
            checkResponse(response);
            TotalMarketWiseTargetAchievementDTO data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(data, requestTag));
            }
        } catch (Exception exception) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * receives combined value
     *
     * @param request request data
     */
    public void fetchTotal(TotalMarketWiseTargetAchievementRequest request) {
        // The request object is sent unchanged, without any null or field checks here.
        Call<TotalMarketWiseTargetAchievementResponse> apiCall = ApiClientFactory.createDefaultService(context).create(MarketService.class)
                .getTotalMarketWiseTargetAchievement(request);
        // Progress is shown here and hidden at the start of both callback paths.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<TotalMarketWiseTargetAchievementResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<TotalMarketWiseTargetAchievementResponse> response) {
                hideProgress();
                // Validation of the body is left entirely to handleResponse.
                handleResponse(response.body());
            }
        });
    }
}
