package app.zaltaro;

import android.content.Context;

import app.session.ApiClientFactory;

import cd.b_2;
import cd.t_2;
import cd.u_2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponseData;
import com.dalveno.redmin.R;

import app.storage.LocalDataStore;

import app.api.ZaltaRoService;

import app.task.ApiCallback;
import app.task.BaseTask;
import app.task.EmptyResult;
import app.task.ResultEvent;
import app.task.ResultListener;

import app.util.DialogUtils;

/**
 * Updates the route plan for one date and drops the cached tour plan list.
 */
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
            LocalDataStore localDataStore = LocalDataStore.getInstance(DalveNoApplication.getInstance().getContext());
            //delete stored cached
            localDataStore.delete("TOUR_PLAN_DATE_AND_TIME");

            // The listener receives the id from the update response.
            if (listener != null) listener.onResult(new ResultEvent(data.getId(), requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void updateRoutePlan(UpdateRoutePlanForOneDateRequestDto updateObj) {
        // A null request returns silently, with no request, no progress and no listener callback.
        if (updateObj == null) return;

        // call api for update
        u_2 apiBuilder = ApiClientFactory.createDefaultService(context);
        b_2<UpdateRoutePlanForForOneDateResponse> apiCall = apiBuilder.b(ZaltaRoService.class).updateRoutePlan(updateObj);

        // show progress
        showProgress();
        // track & execute call
        trackCall(apiCall);
        apiCall.z(new ApiCallback<UpdateRoutePlanForForOneDateResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(t_2<UpdateRoutePlanForForOneDateResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleUpdateResponse(response.a());
            }
        });
    }
}
