/*
 * Loads one page of a team's schedule for a single date and hands it to the listener.
 * fetchDaySchedule builds the request, shows progress, registers the call with addCall and queues
 * it. When it finishes, the callback hides progress and passes the body to handleResponse. Each
 * outcome reports to the listener under the same requestId: success, call failure, or an exception
 * while checking the response. Failures carry an EmptyResult instead of data.
 */
package app.schedule;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayRequestDto;
import com.dalveno.generic.response.TeamScheduleOfDayListResponseData;
import com.dalveno.generic.response.TeamScheduleOfDayResponse;
import com.dalveno.redmin.R;

import api.ScheduleApi;

import java.util.UUID;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * এক দিনের টিমের কাজ
 */
public class TeamDayScheduleTask extends BaseTask {

    /**
     * Hash of the fully qualified class name. It travels in every ResultEvent so a listener shared
     * by several tasks can tell which one answered.
     */
    public static Integer requestId = TeamDayScheduleTask.class.getName().hashCode();

    public TeamDayScheduleTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception thrown by checkResponse or while reading the data is caught. Its message is
     * shown in an error dialog and an EmptyResult goes to the listener. A null data object is not
     * checked here and is passed on as is.
     */
    private void handleResponse(TeamScheduleOfDayResponse response) {
        try {
            checkResponse(response);
            TeamScheduleOfDayListResponseData data = response.getData();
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
     * এক দিনের টিমের কাজ লোড করার ফাংশন
     *
     * @param pageNumber     পৃষ্ঠার নম্বর
     * @param recordsPerPage এক পৃষ্ঠায় কতটি করে রেকর্ড প্রদর্শিত হবে
     */
    public void fetchDaySchedule(String date, int pageNumber, int recordsPerPage) {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        TeamScheduleOfDayRequestDto requestDto = new TeamScheduleOfDayRequestDto();
        // A fresh random GUID is made for each call, so two requests for the same date and page
        // still differ.
        requestDto.setGuid(UUID.randomUUID().toString());
        requestDto.setDate(date);
        requestDto.setPageNumber(pageNumber);
        requestDto.setRecordsPerPage(recordsPerPage);
        Call<TeamScheduleOfDayResponse> apiCall = api.getTeamScheduleOfDay(requestDto);
        // Progress is shown before the call is queued, and both callbacks hide it first.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<TeamScheduleOfDayResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TeamScheduleOfDayResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
