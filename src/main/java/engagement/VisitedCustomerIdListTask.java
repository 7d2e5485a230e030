/*
 * Fetches the ids of customers that have been visited and passes them to a ResultListener as a
 * List<Long>. execute sends a request with no parameters. handleIdListResponse requires Data and
 * its content list; when either is missing it shows an error dialog and sends an EmptyResult, and
 * a failed call sends an EmptyResult too.
 */
package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.VisitedCustomerIdListResponse;
import com.dalveno.generic.response.VisitedCustomerIdListResponseData;
import com.dalveno.redmin.R;

import java.util.List;

import api.EngagementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class VisitedCustomerIdListTask extends BaseTask {
    public static Integer requestTag = VisitedCustomerIdListTask.class.getName().hashCode();

    public VisitedCustomerIdListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleIdListResponse(VisitedCustomerIdListResponse response) {
        try {
            checkResponse(response);
            VisitedCustomerIdListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // An empty list is a valid result and goes to the listener unchanged; only a null list
            // is treated as missing.
            List<Long> idList = data.getContent();
            if (idList == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(idList, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    @Override
    public void execute() {
        // Takes no input, so execute can run as soon as the task is constructed.
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        Call<VisitedCustomerIdListResponse> call = apiBuilder.create(EngagementApi.class).getVisitedCustomerIdList();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<VisitedCustomerIdListResponse>(context) {
            @Override
            public void onSuccess(Response<VisitedCustomerIdListResponse> response) {
                hideProgress();
                handleIdListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // hideProgress runs in both callbacks so the indicator shown before enqueue does
                // not stay up.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
