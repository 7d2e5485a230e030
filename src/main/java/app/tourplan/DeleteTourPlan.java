/*
 * Sends a delete request for a single tour plan id to TourPlanService and reports the outcome to
 * the listener. deleteTourPlan builds the call, shows progress, registers the call and enqueues
 * it. The callback hides progress, then either reports an EmptyResult or passes the body to
 * handleDeleteResponse. That handler runs checkResponse, requires a non-null data object and
 * forwards the whole DeleteSingleTourPlanResponseData. Failures show an error dialog before the
 * EmptyResult.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.DeleteSingleTourPlanResponse;
import com.dalveno.generic.response.DeleteSingleTourPlanResponseData;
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
 * Deletes one tour plan through the default service. The listener receives the response data on
 * success, or an EmptyResult on any failure.
 */
public class DeleteTourPlan extends BaseTask {

    /**
     * This is the hash of the class name, so a listener shared by several tasks can tell which
     * task a ResultEvent came from.
     */
    public static Integer requestTag = DeleteTourPlan.class.getName().hashCode();

    public DeleteTourPlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Unlike AddTourPlan, the data object itself is the result and no field inside it is checked,
     * so any status it carries is left to the listener to inspect.
     */
    private void handleDeleteResponse(DeleteSingleTourPlanResponse response) {
        try {
            checkResponse(response);
            DeleteSingleTourPlanResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            // If the listener throws here, the catch below calls it a second time, now with an
            // EmptyResult.
            if (listener != null) listener.onResult(new ResultEvent(data, requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    /**
     * id is passed to the service as given. Unlike addTourPlan, there is no early return before
     * progress is shown.
     */
    public void deleteTourPlan(Long id) {
        // fetch data
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        Call<DeleteSingleTourPlanResponse> apiCall = apiBuilder.create(TourPlanService.class).deleteTourPlan(id);
        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<DeleteSingleTourPlanResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // Progress is hidden on both paths before the listener is called.
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DeleteSingleTourPlanResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleDeleteResponse(response.body());
            }
        });
    }
}
