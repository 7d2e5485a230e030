/*
 * Sends an updated route plan for one date to the tour-plan service and, once the response passes
 * checkResponse, deletes the cached route that CurrentRoutePresenter stores under
 * TOUR_PLAN_DATE_AND_TIME. Work starts from updateRoutePlan, which shows progress, registers and
 * enqueues the call, and hands the body to handleUpdateResponse. The listener receives the
 * returned id on success and an EmptyResult otherwise.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponseData;
import com.dalveno.redmin.R;

import dao.KeyValueDao;

import app.api.TourPlanService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

public class UpdateRoutePlan extends BaseTask {

    public static Integer requestTag = UpdateRoutePlan.class.getName().hashCode();

    public UpdateRoutePlan(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleUpdateResponse(UpdateRoutePlanForForOneDateResponse response) {
        try {
            checkResponse(response);
            UpdateRoutePlanForForOneDateResponseData data = response.getData();

            // get Instance of LocalDataStorage
            KeyValueDao localDataStore = KeyValueDao.getInstance(DalveNoApplication.getInstance().getDatabase());
            //delete stored cached
            localDataStore.delete("TOUR_PLAN_DATE_AND_TIME");

            // The cache is deleted before data is read, so it is cleared even when data is null.
            // In that case data.getId() throws NullPointerException, and the catch shows an error
            // dialog and sends an EmptyResult.
            if (listener != null) listener.onResult(new ResultEvent(data.getId(), requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void updateRoutePlan(UpdateRoutePlanForOneDateRequestDto updateObj) {
        // A null request returns at once: no call is made, no progress is shown and the listener
        // receives no result.
        if (updateObj == null) return;

        // call api for update
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        Call<UpdateRoutePlanForForOneDateResponse> apiCall = apiBuilder.create(TourPlanService.class).updateRoutePlan(updateObj);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Both callbacks hide progress first, so it is gone before any error dialog or listener
        // result appears.
        apiCall.enqueue(new ApiCallback<UpdateRoutePlanForForOneDateResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<UpdateRoutePlanForForOneDateResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleUpdateResponse(response.body());
            }
        });
    }
}
