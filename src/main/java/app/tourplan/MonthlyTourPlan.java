/*
 * Requests an officer's tour plan for a whole month from TourPlanService via the default Retrofit
 * client. fetchMonthly reduces the Calendar to a year and a 1-based month, then enqueues
 * getMonthly. Its callback hides progress, then either sends an EmptyResult or hands the body to
 * handleDetailsResponse. The handler forwards the PjpTourPlan after checkResponse. Only an
 * exception, shown as an error dialog, yields an EmptyResult.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.PjpTourPlan;
import com.dalveno.generic.response.PjpTourPlanDetailsResponse;
import com.dalveno.redmin.R;

import app.api.TourPlanService;

import java.util.Calendar;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * Fetches an officer's tour plan for the month that a calendar falls in.
 */
public class MonthlyTourPlan extends BaseTask {

    /**
     * Tag for all ResultEvents from this task, so monthly results can be told apart from date-wise
     * ones when both share a listener.
     */
    public static Integer requestTag = MonthlyTourPlan.class.getName().hashCode();

    public MonthlyTourPlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A listener must handle three outcomes here: a PjpTourPlan, a null payload, or an EmptyResult
     * that follows an error dialog.
     */
    private void handleDetailsResponse(PjpTourPlanDetailsResponse response) {
        try {
            checkResponse(response);
            PjpTourPlan data = response.getData();
            // The data is not null-checked, so the listener may receive a ResultEvent holding null
            // rather than an EmptyResult.
            if (listener != null)
                listener.onResult(new ResultEvent(data, requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void fetchMonthly(Long officerId, Calendar calendar) {
        // A null calendar returns with no callback. officerId is not checked and is passed on as
        // given.
        if (calendar == null) return;

        // fetch monthly tour plan
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        // For a calendar in December the month reads 11 and is sent as 12. The month therefore
        // stays within 1 to 12 and the year is sent unadjusted.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so 1 is added: March reads as 2 and is sent as 3. The day
        // of the month is ignored.
        month = month + 1;
        Call<PjpTourPlanDetailsResponse> apiCall = apiBuilder.create(TourPlanService.class).getMonthly(officerId, year, month);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<PjpTourPlanDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PjpTourPlanDetailsResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleDetailsResponse(response.body());
            }
        });
    }
}
