/*
 * Fetches the current session's schedule for today and hands the listener the list of entries.
 * execute takes no arguments and sends a request with no body. Each run goes through showProgress,
 * addCall and enqueue. The callback hides progress and then calls handleResponse, which unwraps
 * the content list. Success delivers a list, while failures deliver an EmptyResult, both under
 * requestId.
 */
package app.schedule;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.MyScheduleOfTodayResponse;
import com.dalveno.generic.response.WorkScheduleTodayListResponseData;
import com.dalveno.redmin.R;

import api.ScheduleApi;

import java.util.ArrayList;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * আজকের কাজগুলো
 */
public class TodayScheduleTask extends BaseTask {

    /**
     * Class-name hash that labels every event from this task for the listener.
     */
    public static Integer requestId = TodayScheduleTask.class.getName().hashCode();

    public TodayScheduleTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(MyScheduleOfTodayResponse response) {
        try {
            checkResponse(response);
            WorkScheduleTodayListResponseData data = response.getData();
            // Unlike the other schedule tasks, this one sends the content list rather than the
            // data wrapper. A null data object becomes an empty ArrayList, so the listener still
            // gets a list.
            List<?> result = data != null ? data.getContent() : new ArrayList<>();
            // call listener callback
            if (listener != null) {
                listener.onResult(new ResultEvent(result, requestId));
            }
        } catch (Exception e) {
            // Errors from checkResponse or from reading the content are shown to the user and then
            // reported as an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            // call failure callback
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestId));
            }
        }
    }

    @Override
    public void execute() {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        Call<MyScheduleOfTodayResponse> apiCall = api.getMyScheduleOfToday();
        // Progress appears before the call is queued. Each callback hides it first.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<MyScheduleOfTodayResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<MyScheduleOfTodayResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
