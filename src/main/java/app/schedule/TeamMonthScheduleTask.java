/*
 * Loads one page of a user's monthly team schedule and hands it to the listener.
 * fetchMonthSchedule fills a request with the user, year, month, paging, search key and a fixed
 * plan selector, plus a random GUID. It then shows progress, registers the call with addCall and
 * queues it. The callback hides progress and passes the body to handleResponse. Success sends the
 * response data, and any failure sends an EmptyResult. Both go out under this class's requestId.
 */
package app.schedule;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.TeamScheduleOfMonthRequestDto;
import com.dalveno.generic.response.TeamScheduleOfMonthListResponseData;
import com.dalveno.generic.response.TeamScheduleOfMonthResponse;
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
 * কর্মীর এক মা সের কাজ
 */
public class TeamMonthScheduleTask extends BaseTask {

    /**
     * Per-class constant from the class name's hash. Every event from this task carries it.
     */
    public static Integer requestId = TeamMonthScheduleTask.class.getName().hashCode();

    public TeamMonthScheduleTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Errors from checkResponse or from reading data all end in the catch. It shows the message in
     * an error dialog and reports an EmptyResult. Data that is null but raises no exception is
     * passed to the listener unchanged.
     */
    private void handleResponse(TeamScheduleOfMonthResponse response) {
        try {
            checkResponse(response);
            TeamScheduleOfMonthListResponseData data = response.getData();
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
     * কর্মীর এক মাসের কাজ লোড করার ফাংশন
     *
     * @param userId         ব্যবহারকারী আইডি নম্বর
     * @param year           বছর
     * @param month          মাস
     * @param pageNumber     পৃষ্ঠার নম্বর
     * @param recordsPerPage এক পৃষ্ঠায় কতটি করে রেকর্ড প্রদর্শিত হবে
     * @param searchKey      সার্চ করার জন্য সার্চ ওয়ার্ড
     */
    public void fetchMonthSchedule(Long userId, int year, int month, int pageNumber, int recordsPerPage, String searchKey) {
        ScheduleApi api = ApiClientFactory.createDefaultService(context).create(ScheduleApi.class);
        TeamScheduleOfMonthRequestDto requestDto = new TeamScheduleOfMonthRequestDto();
        // A new random GUID is made for every request, even when the other fields repeat.
        requestDto.setGuid(UUID.randomUUID().toString());
        requestDto.setUserId(userId);
        requestDto.setYear(year);
        // The month is passed through exactly as the caller gives it, with no conversion.
        requestDto.setMonth(month);
        requestDto.setPageNumber(pageNumber);
        requestDto.setRecordsPerPage(recordsPerPage);
        // The search key is set without any trimming or null check here.
        requestDto.setSearchKey(searchKey);
        // The plan selector is always the literal ALL. No caller argument changes it.
        requestDto.setHasPlan("ALL");
        Call<TeamScheduleOfMonthResponse> apiCall = api.getTeamScheduleOfMonth(requestDto);

        // Progress is shown before enqueue, and both callback paths hide it before doing anything
        // else.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<TeamScheduleOfMonthResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TeamScheduleOfMonthResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
