/*
 * Submits a work schedule update request and reports to the listener whether the server accepted
 * it. submitSchedule takes a request built by the caller, shows progress, registers the call with
 * addCall and queues it. The callback hides progress and passes the body to handleResponse. On
 * success the listener gets the boolean from isSuccess. On any failure it gets an EmptyResult.
 * Both go out under requestId.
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
 * কাজ জমা দেয়ার টাস্ক
 */
public class WorkScheduleSubmitTask extends BaseTask {

    /**
     * Class-name hash that identifies this task's events to a shared listener.
     */
    public static Integer requestId = WorkScheduleSubmitTask.class.getName().hashCode();

    public WorkScheduleSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Missing data is treated as an error, unlike the fetch tasks. It is thrown as a
     * NullPointerException whose message starts with the inherited errorContext. The same catch
     * then shows that message in a dialog and reports an EmptyResult.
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
                // The listener gets only the success flag, not the data object. A false flag is
                // still delivered as a normal result.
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
     * The caller owns the request DTO. It is sent as given, without changes.
     */
    public void submitSchedule(WorkScheduleUpdateRequestDto requestDto) {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        Call<WorkScheduleUpdateResponse> apiCall = api.submitWorkSchedule(requestDto);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<WorkScheduleUpdateResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Call failures do not reach handleResponse. They report an EmptyResult without a
                // dialog here.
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
