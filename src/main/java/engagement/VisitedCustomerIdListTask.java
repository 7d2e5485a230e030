package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import network.ApiBuilder;
import network.ApiCall;
import network.ApiResponse;

import com.dalveno.generic.response.VisitedCustomerIdListResponse;
import com.dalveno.generic.response.VisitedCustomerIdListResponseData;
import com.dalveno.redmin.R;

import java.util.List;

import api.EngagementApi;

import base.ApiCallback;
import base.BaseTask;
import base.EmptyResult;
import base.ResultEvent;
import base.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Fetches the visited customer id list. It takes no parameters, so execute can be called right
 * after construction.
 */
public class VisitedCustomerIdListTask extends BaseTask {
    public static Integer requestTag = VisitedCustomerIdListTask.class.getName().hashCode();

    public VisitedCustomerIdListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends a List<Long> on success. An empty list is a valid result. A null data or null list
     * shows an error dialog and sends an EmptyResult.
     */
    private void handleIdListResponse(VisitedCustomerIdListResponse response) {
        try {
            checkResponse(response);
            VisitedCustomerIdListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(tag, "Data");
            }
            List<Long> idList = data.getContent();
            if (idList == null) {
                throw new MissingFieldException(tag, "List");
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
        ApiBuilder apiBuilder = ApiClientFactory.createBizService(context);
        ApiCall<VisitedCustomerIdListResponse> call = apiBuilder.create(EngagementApi.class).getVisitedCustomerIdList();
        // Loading is shown before enqueueing so that both callbacks can hide it.
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<VisitedCustomerIdListResponse>(context) {
            @Override
            public void onSuccess(ApiResponse<VisitedCustomerIdListResponse> response) {
                hideLoading();
                handleIdListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure sends an EmptyResult without a dialog.
                hideLoading();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
