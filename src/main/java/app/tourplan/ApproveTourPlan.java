/*
 * Sends a TourPlanApproveDisapproveDTO to TourPlanService through the biz Retrofit client, as
 * TourPlanList does, while the other tasks here use the default client. approveTourPlan keeps the
 * request's isApproved flag before enqueuing. handleApproveResponse later checks the response, the
 * data and the success flag, and if all pass it reports that kept flag. Every failure, whether a
 * transport error or a thrown check, ends in one ResultEvent holding an EmptyResult tagged with
 * requestTag. The check path also shows an error dialog.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.TourPlanApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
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
 * Sends an approve or disapprove decision, and reports back which of the two was sent.
 */
public class ApproveTourPlan extends BaseTask {

    /**
     * Hash of this class's name. It is paired with every result so listeners can tell approve
     * results apart from those of other tasks.
     */
    public static Integer requestTag = ApproveTourPlan.class.getName().hashCode();
    /**
     * Holds isApproved from the most recent request. The listener receives this value, not
     * anything taken from the response.
     */
    private Boolean approved;

    public ApproveTourPlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * On success the listener gets the Boolean approved, so the caller reads back the decision it
     * sent rather than a server value. For example, sending isApproved false yields a ResultEvent
     * holding false.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            Boolean success = data.getSuccess();
            // A false success flag is treated as a failure. A null flag fails on unboxing and
            // reaches the same catch.
            if (!success) throw new MissingFieldException(errorContext, "Details");

            if (listener != null) listener.onResult(new ResultEvent(approved, requestTag));
        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void approveTourPlan(TourPlanApproveDisapproveDTO request) {
        // call api for update
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        // This is recorded before the call so the response handler can report it. A second call
        // made before the first returns overwrites it.
        approved = request.getIsApproved();
        Call<BaseApproveResponse> apiCall = apiBuilder.create(TourPlanService.class).approveTourPlan(request);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Progress stays visible until one of the two callbacks below hides it.
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleApproveResponse(response.body());
            }
        });
    }
}
