/*
 * Sends a work schedule update to the server and tells the listener whether it succeeded.
 * updateSchedule sends the caller's request, showing progress and registering the call with
 * addCall before queuing it. The callback hides progress and hands the body to handleResponse.
 * Success yields the boolean from isSuccess. A failed call, a failed check or missing data yields
 * an EmptyResult. Every event carries requestId.
 */
package app.schedule;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;
import com.dalveno.generic.response.WorkScheduleUpdateResponse;
import com.dalveno.generic.response.WorkScheduleUpdateResponseData;
import com.dalveno.redmin.R;

import api.ScheduleApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * কাজ হালনাগাদ করার টাস্ক
 */
public class WorkScheduleUpdateTask extends BaseTask {

    /**
     * Derived from the class name's hash. It marks every event this task sends.
     */
    public static Integer requestId = WorkScheduleUpdateTask.class.getName().hashCode();

    public WorkScheduleUpdateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Null data is turned into a NullPointerException whose message is prefixed with the inherited
     * errorContext. That message then appears in the error dialog, and the listener gets an
     * EmptyResult.
     */
    private void handleResponse(WorkScheduleUpdateResponse response) {
        try {
            checkResponse(response);
            WorkScheduleUpdateResponseData data = response.getData();
            if (data == null) {
                throw new NullPointerException(errorContext + ": data is null");
            }
            // call listener callback
            if (listener != null) {
                // Only the boolean flag reaches the listener. A false value counts as a delivered
                // result, not an error.
                listener.onResult(new ResultEvent(data.isSuccess(), requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            // call failure callback
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * Uses the update endpoint with the same request DTO type as the submit task. The DTO is
     * passed through unchanged.
     */
    public void updateSchedule(WorkScheduleUpdateRequestDto requestDto) {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        Call<WorkScheduleUpdateResponse> apiCall = api.updateWorkSchedule(requestDto);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<WorkScheduleUpdateResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A call failure reports an EmptyResult directly, with no dialog raised by this
                // method.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<WorkScheduleUpdateResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
