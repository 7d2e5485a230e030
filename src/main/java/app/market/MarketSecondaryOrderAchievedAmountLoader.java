/*
 * Loads one month's achieved secondary order amount. Call setFilter before fetchData. fetchData
 * turns the filter's user and month into query values, enqueues the call on the biz client with
 * progress shown and the call registered through addCall, and passes the body to handleResponse.
 * handleResponse reports the total as a Double. If the body fails checkResponse or lacks data or a
 * total, it shows an error dialog and reports EmptyResult instead.
 */
package app.market;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.MarketSecondaryOrderAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketSecondaryOrderAchievedAmountOfMonthResponseData;
import com.dalveno.redmin.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import orderapi.SecondaryOrderService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import payment.PaymentRequest;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Fetches the secondary order achieved amount for one month and passes the total to the listener
 * under requestTag.
 */
public class MarketSecondaryOrderAchievedAmountLoader extends BaseTask {


    /**
     * Public and set through setFilter. A null filter sends every query value as null.
     */
    public PaymentRequest filter;
    /**
     * Computed once from the hash of this class's name. The target loader hashes its own class
     * name, so the two loaders' events carry different codes unless the hashes collide.
     */
    public static Integer requestTag = MarketSecondaryOrderAchievedAmountLoader.class.getName().hashCode();

    public MarketSecondaryOrderAchievedAmountLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Runs only on the success path. checkResponse comes first, so an error body reaches the same
     * catch as missing data. A null body also ends in the catch, whether checkResponse or getData
     * throws.
     */
    private void handleResponse(MarketSecondaryOrderAchievedAmountOfMonthResponse response) {
        try {
            checkResponse(response);
            MarketSecondaryOrderAchievedAmountOfMonthResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // The event carries a Double, not a list. A null total is reported as a missing field
            // labelled "List".
            Double achievedAmount = data.getTotal();
            if (achievedAmount == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(achievedAmount, requestTag));
            }
        } catch (Exception exception) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

     /**
     * set data filter
     *
     * @param filterData data filter
     */
    public void setFilter(PaymentRequest filterData) {
        this.filter = filterData;
    }

    @Override
    public void fetchData() {
        Retrofit apiBuilderWithSession = ApiClientFactory.createBizService(context);
        // Kept as Integer so that an absent filter month can be passed as null.
        Integer month = null;
        Integer year = null;
        // A raw List, so the one-element list of the user's id is assigned without a type
        // argument.
        List userIds = null;
        if (filter != null) {
            if (filter.getUser() != null) {
                // The user's id is sent as a one-element list. With no user, userIds stays null.
                userIds = Collections.singletonList(filter.getUser().getId());
            }
            // Month and year are set together or not at all. Calendar.MONTH counts from zero, so a
            // January filter (0) sends 1.
            if (filter.getMonth() != null) {
                month = filter.getMonth().get(Calendar.MONTH) + 1;
                year= filter.getMonth().get(Calendar.YEAR);
            }
        }
        // The arguments go in the order userIds, year, month, which is not the order the locals
        // are declared in.
        Call<MarketSecondaryOrderAchievedAmountOfMonthResponse> apiCall = apiBuilderWithSession.create(SecondaryOrderService.class).getAchievedAmountOfMonth(userIds,year, month);
        // Progress is shown only once the call is built, and both callbacks hide it.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MarketSecondaryOrderAchievedAmountOfMonthResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Failure sends EmptyResult without a dialog.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MarketSecondaryOrderAchievedAmountOfMonthResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
