/*
 * Fetches product target and achievement rows for one month, optionally narrowed by the market and
 * product ids stored through setFilter. fetchTargetAchievement fills in defaults for the type and
 * the month. It then converts the Calendar to a 1-based month and a year, and passes them with the
 * stored filter to the service method. The response is handled as in the other loaders: the
 * content list on success, or an error dialog plus EmptyResult otherwise, tagged with requestTag.
 * The filter must be set before fetching to apply, and it stays in effect for later fetches until
 * replaced.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;
import com.dalveno.generic.response.MarketProductTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductTargetAchievementResponseData;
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

public class MarketProductTargetAchievementLoader extends BaseTask {

    /**
     * Null until setFilter is called, and passed to the service as-is, so a null value goes out as
     * a null argument.
     */
    private Long marketId;
    private Long productId;
    public static Integer requestTag = MarketProductTargetAchievementLoader.class.getName().hashCode();
    public MarketProductTargetAchievementLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * A null content list is not rejected here and is delivered as the event payload.
     */
    private void handleResponse(MarketProductTargetAchievementResponse response) {
        try {
            checkResponse(response);
            MarketProductTargetAchievementResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<MarketProductTargetAchievementDto> list = data.getContent();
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
     * @param month month
     */
    public void fetchTargetAchievement(Calendar month, Long typeId) {
        // A null type id falls back to a fixed id constant instead of failing.
        if(typeId == null){
            typeId = 18103421766L;
        }
        // A null month means the current month at the moment of the call.
        if (month == null) {
            month = Calendar.getInstance();
        }
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        int year = month.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: a date in March has MONTH 2 and is sent
        // as 3.
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        // Arguments go in the order type, month, year, market, product; this must match the
        // parameter order of the service method.
        Call<MarketProductTargetAchievementResponse> apiCall = apiBuilder.create(MarketService.class).getProductTargetAchievement(typeId,monthOfYear,year,marketId, productId);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MarketProductTargetAchievementResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MarketProductTargetAchievementResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * sets market and product filter
     * @param marketId market id
     * @param productId product id
     */
    public void setFilter(Long marketId, Long productId) {
        // Passing nulls clears the filter for the next fetch.
        this.marketId = marketId;
        this.productId =productId;
    }
}
