/*
 * Fetches product-brand target and achievement rows for a request built by the caller, and hands
 * the resulting list to a listener. fetchTargetAchievement shows progress, registers the call with
 * addCall and enqueues it. The callback hides progress on both paths before routing. A response
 * goes through handleResponse, which validates it and emits the content list, while a failure or a
 * validation error emits EmptyResult. Every event is tagged with requestTag.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponseData;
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

public class MarketProductBrandTargetLoader extends BaseTask {

    public static Integer requestTag = MarketProductBrandTargetLoader.class.getName().hashCode();

    public MarketProductBrandTargetLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Only the data object is checked for null; a null content list is not rejected and reaches
     * the listener as the event payload.
     */
    private void handleResponse(MarketProductBrandTargetAchievementResponse response) {
        try {
            checkResponse(response);
            MarketProductBrandTargetAchievementResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<MarketProductBrandTargetAchievementDTO> list = data.getContent();
            if (listener != null) {
                listener.onResult(new ResultEvent(list, requestTag));
            }
        } catch (Exception exception) {
            // The dialog text is the exception's own message; afterwards the listener still gets
            // an EmptyResult, so it can stop waiting.
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * fetches target and achievement
     * @param request request data
     */
    public void fetchTargetAchievement(MarketProductBrandTargetAchievementRequest request){
        // The request is passed to the service unchanged; this method does no null or field checks
        // on it.
        Call<MarketProductBrandTargetAchievementResponse> apiCall = ApiClientFactory.createDefaultService(context).create(MarketService.class)
                .getProductBrandTargetAchievement(request);
        // Progress is shown before enqueueing, and each callback path hides it first, so it is
        // gone even when handleResponse then opens an error dialog.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MarketProductBrandTargetAchievementResponse>(context){

            @Override
            public void onFailure(Throwable t) {
                // Progress is hidden before the listener is told, so the listener's UI work
                // happens with the indicator already dismissed.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MarketProductBrandTargetAchievementResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
