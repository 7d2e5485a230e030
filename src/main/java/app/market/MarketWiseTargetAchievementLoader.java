/*
 * Requests a market-wise target and achievement report for one month and hands the report rows to
 * a listener. fetchReport defaults a missing month to now and converts it to a 1-based month and a
 * year. It packs those, together with the report id, market id and digDown flag, into a request
 * body. The call is shown with progress, registered and enqueued; the callback hides progress,
 * then routes a failure to an EmptyResult event and a response to handleResponse. handleResponse
 * emits the content list or, on any exception, an error dialog plus EmptyResult, all tagged with
 * requestTag.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportOfProductRequest;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponse;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponseData;
import com.dalveno.redmin.R;

import api.MarketService;

import java.util.Calendar;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class MarketWiseTargetAchievementLoader extends BaseTask {


    public static Integer requestTag = MarketWiseTargetAchievementLoader.class.getName().hashCode();


    public MarketWiseTargetAchievementLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * A null content list is not rejected; only a missing data object is turned into a
     * MissingFieldException.
     */
    private void handleResponse(MarketWiseTargetAchievementResponse response) {
        try {
            checkResponse(response);
            MarketWiseTargetAchievementResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<MarketWiseTargetAchievementReportDto> list = data.getContent();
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
     * receives report
     *
     * @param reportId report id
     * @param month month
     * @param marketId market id
     */
    public void fetchReport(Long reportId,Calendar month,Long marketId,boolean digDown) {
        // A null month falls back to the current month at call time.
        if (month == null) {
            month = Calendar.getInstance();
        }
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        int year = month.get(Calendar.YEAR);
        // Calendar months are zero-based: a December date has MONTH 11, so the request carries
        // month 12 and that calendar's year.
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        // reportId and marketId are copied in even when null; nothing here validates them.
        MarketWiseTargetAchievementReportOfProductRequest request = new MarketWiseTargetAchievementReportOfProductRequest();
        // digDown is a primitive, so the flag is always set explicitly, with false as its plain
        // default.
        request.setDigDown(digDown);
        request.setMarketId(marketId);
        request.setReportId(reportId);
        request.setMonth(monthOfYear);
        request.setYear(year);
        Call<MarketWiseTargetAchievementResponse> apiCall = apiBuilder.create(MarketService.class).getMarketWiseTargetAchievement(request);
        // Progress is shown before enqueueing and hidden first in both callback paths.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MarketWiseTargetAchievementResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MarketWiseTargetAchievementResponse> response) {
                hideProgress();
                // A null body is left for handleResponse to deal with.
                handleResponse(response.body());
            }
        });
    }
}
