/*
 * Fetches the tour plan details of one officer on one date from TourPlanService via the default
 * Retrofit client. fetchByDate formats the Calendar with DateUtils, then builds and enqueues the
 * call. The callback hides progress, then either reports an EmptyResult or hands the body to
 * handleContentResponse. That handler passes data.getContent() to the listener. It turns a failed
 * check or a missing data object into an error dialog and an EmptyResult, and each result is
 * tagged with requestTag.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.PjpDateWiseTourPlanDetailsResponse;
import com.dalveno.generic.response.PjpDateWiseTourPlanDetailsResponseData;
import com.dalveno.redmin.R;

import app.api.TourPlanService;

import java.util.Calendar;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DateUtils;

import exception.MissingFieldException;

import util.DialogUtils;

/**
 * Fetches one officer's tour plan content for a single date.
 */
public class DateWiseTourPlan extends BaseTask {

    /**
     * Tags every ResultEvent from this task, including EmptyResult failures.
     */
    public static Integer requestTag = DateWiseTourPlan.class.getName().hashCode();

    public DateWiseTourPlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * checkResponse runs before data is read, so any exception it throws skips the content
     * callback and lands in the catch.
     */
    private void handleContentResponse(PjpDateWiseTourPlanDetailsResponse response) {
        try {
            checkResponse(response);
            PjpDateWiseTourPlanDetailsResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            // Only a missing data object counts as an error. The content is passed on even if it
            // is null.
            if (listener != null) listener.onResult(new ResultEvent(data.getContent(), requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    /**
     * officerId goes to getDateWise unchanged. The Calendar matters only as far as
     * DateUtils.formatDate reads it, so two calendars that format alike send the same request.
     */
    public void fetchByDate(Long officerId, Calendar calendar) {
        // If the date or the officer id is null, nothing happens: no request, no progress and no
        // listener callback. A caller waiting for a result never gets one.
        if (calendar != null && officerId != null) {
            // get fetchByDate
            Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
            // The date goes to the service as the string that DateUtils.formatDate produces.
            String dateStr = DateUtils.formatDate(calendar);
            Call<PjpDateWiseTourPlanDetailsResponse> apiCall = apiBuilder.create(TourPlanService.class).getDateWise(officerId, dateStr);

            // show progress
            showProgress();
            // track & execute call
            addCall(apiCall);
            // Both callbacks hide progress first, so progress is hidden before the listener hears
            // the result, whichever way the call ends.
            apiCall.enqueue(new ApiCallback<PjpDateWiseTourPlanDetailsResponse>(context) {
                @Override
                public void onFailure(Throwable error) {
                    hideProgress();
                    // listener callback
                    if (listener != null)
                        listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }

                @Override
                public void onSuccess(Response<PjpDateWiseTourPlanDetailsResponse> response) {
                    // hide progress
                    hideProgress();
                    // handle response
                    handleContentResponse(response.body());
                }
            });
        }
    }
}
