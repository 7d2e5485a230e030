/*
 * Requests the number of planned retailers from the tour-plan service, optionally filtered by a
 * date and one selected item taken from a PaymentRequest, and reports the Integer to a
 * ResultListener. Callers set criteria before execute(), which builds the query, shows progress,
 * registers and enqueues the call. handleCountResponse then validates the body: a failed call
 * yields an EmptyResult, and a failed validation shows an error dialog before the EmptyResult.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponseData;
import com.dalveno.redmin.R;

import app.api.TourPlanService;

import java.util.Collections;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import payment.PaymentRequest;

import util.DateUtils;

import exception.MissingFieldException;

import util.DialogUtils;

public class PlannedRetailerCount extends BaseTask {

    public static Integer requestTag = PlannedRetailerCount.class.getName().hashCode();

    /**
     * Optional filter, public so it can be assigned directly as well as through setCriteria. It is
     * read only when execute() builds the request, so later changes do not affect a call already
     * sent.
     */
    public PaymentRequest criteria;

    public PlannedRetailerCount(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleCountResponse(PlannedRetailerCountResponse response) {
        try {
            checkResponse(response);
            PlannedRetailerCountResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            // A null count is reported as a missing "List" field; a count of zero passes and is
            // delivered as is.
            Integer count = data.getCount();
            if (count == null) throw new MissingFieldException(errorContext, "List");


            if (listener != null) listener.onResult(new ResultEvent(count, requestTag));
        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void setCriteria(PaymentRequest criteria) {
        this.criteria = criteria;
    }

    @Override
    public void execute() {
        // get list
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        // Each filter is sent as null when criteria or its field is absent. A date is formatted
        // with DateUtils.formatDate, and a selected item is sent as a one-element list of its id,
        // so an item with id 7 becomes [7]. This task uses the business service client, unlike the
        // route tasks, which use the default one.
        Call<PlannedRetailerCountResponse> apiCall = apiBuilder.create(TourPlanService.class).getPlannedRetailerCount(
                criteria == null ? null : (criteria.getDate() == null ? null : DateUtils.formatDate(criteria.getDate())),
                criteria == null ? null : (criteria.getSelectedItem() == null ? null : Collections.singletonList(criteria.getSelectedItem().getId()))
        );
        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Progress is hidden in both callbacks before any result or dialog, matching the
        // showProgress call above.
        apiCall.enqueue(new ApiCallback<PlannedRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PlannedRetailerCountResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleCountResponse(response.body());
            }
        });
    }
}
