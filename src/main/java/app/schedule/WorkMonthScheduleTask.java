/*
 * Loads a user's work schedule for one month and hands the response data to the listener.
 * fetchWorkMonth builds a request object from the user id, year and month, then shows progress,
 * registers the call with addCall and queues it. The callback hides progress and passes the body
 * to handleResponse. Success sends the data object. A failed call or a failed response check sends
 * an EmptyResult. Both use this class's requestId.
 */
package app.schedule;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.WorkScheduleMonthRequestDto;
import com.dalveno.generic.response.WorkScheduleMonthlyListResponseData;
import com.dalveno.generic.response.WorkScheduleMonthlyResponse;
import com.dalveno.redmin.R;

import api.ScheduleApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * এক মা সের কাজ
 */
public class WorkMonthScheduleTask extends BaseTask {

    /**
     * Hash of the fully qualified class name, put into every ResultEvent this task sends.
     */
    public static Integer requestId = WorkMonthScheduleTask.class.getName().hashCode();

    public WorkMonthScheduleTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * checkResponse and data access run inside one try. Any exception shows its message in an
     * error dialog and reports an EmptyResult. A null data object with no exception is forwarded
     * as null.
     */
    private void handleResponse(WorkScheduleMonthlyResponse response) {
        try {
            checkResponse(response);
            WorkScheduleMonthlyListResponseData data = response.getData();
            // call listener callback
            if (listener != null) {
                listener.onResult(new ResultEvent(data, requestId));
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
     * এক মাসের কাজ লোড করার ফাংশন
     *
     * @param userId ব্যবহারকারী আইডি নম্বর
     * @param year   বছর
     * @param month  মাস
     */
    public void fetchWorkMonth(Long userId, int year, int month) {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        // Unlike the team requests, this request is built in one constructor call with no GUID or
        // paging fields set here.
        WorkScheduleMonthRequestDto requestDto = new WorkScheduleMonthRequestDto(userId, year, month);
        Call<WorkScheduleMonthlyResponse> apiCall = api.getWorkScheduleMonthly(requestDto);
        // Progress is shown before enqueue and hidden first in both callbacks, so the indicator
        // follows the call's life.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<WorkScheduleMonthlyResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<WorkScheduleMonthlyResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
