/*
 * Posts a new PjpTourRequest to TourPlanService through the default Retrofit client and turns the
 * reply into one ResultEvent for the listener. addTourPlan builds and enqueues the call. The
 * anonymous ApiCallback hides progress, then either reports an EmptyResult on failure or hands the
 * body to handleAddResponse. handleAddResponse checks the response, then the data, then the id.
 * Any exception it throws becomes an error dialog plus an EmptyResult, and every result is tagged
 * with requestTag.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;
import com.dalveno.redmin.R;

import app.api.TourPlanService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import exception.MissingFieldException;

import util.DialogUtils;

/**
 * Creates a tour plan and reports the id the server assigned to it.
 */
public class AddTourPlan extends BaseTask {

    /**
     * Every ResultEvent this task sends carries this tag, on success and on failure alike, so one
     * listener can route the results of several tasks.
     */
    public static Integer requestTag = AddTourPlan.class.getName().hashCode();

    public AddTourPlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Runs only on the success path. Each check throws rather than returning, so a failed
     * checkResponse, a null data object or a null id all end in the single catch below.
     */
    private void handleAddResponse(BaseMicroServiceAddResponse response) {
        try {
            checkResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            Long id = data.getId();
            // A response without an id counts as a failure. The listener therefore always receives
            // either a Long id or an EmptyResult.
            if (id == null) throw new MissingFieldException(errorContext, "Details");

            // If the listener throws here, the catch calls it again with an EmptyResult.
            if (listener != null) listener.onResult(new ResultEvent(id, requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void addTourPlan(PjpTourRequest tourPlan) {
        // A null request returns silently, with no request, no progress and no listener callback.
        if (tourPlan == null) return;

        // call api for add
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        Call<BaseMicroServiceAddResponse> apiCall = apiBuilder.create(TourPlanService.class).addTourPlan(tourPlan);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Progress is shown and the call is tracked before enqueue, so both callbacks can hide
        // progress. The failure callback here raises no dialog and only reports an EmptyResult.
        apiCall.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleAddResponse(response.body());
            }
        });
    }
}
