/*
 * Loads the list of project statuses and delivers it to a listener. fetchData shows progress,
 * registers and enqueues a call that takes no parameters. The callback hides progress, sends
 * EmptyResult on a failure, and otherwise passes the body to handleResponse. handleResponse
 * rejects both a missing data object and a missing content list, so a success event always carries
 * a non-null list. Any rejection shows an error dialog and emits EmptyResult tagged with
 * requestTag.
 */
package app.projectstatus;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.ProjectStatusDto;
import com.dalveno.generic.response.ProjectStatusListResponse;
import com.dalveno.generic.response.ProjectStatusListResponseData;
import com.dalveno.redmin.R;

import api.ProjectStatusService;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class ProjectStatusLoader extends BaseTask {

    /**
     * A stable hash of the class name, used as the tag on every event this loader emits.
     */
    public static Integer requestTag = ProjectStatusLoader.class.getName().hashCode();

    public ProjectStatusLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleResponse(ProjectStatusListResponse response) {
        try {
            checkResponse(response);
            ProjectStatusListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<ProjectStatusDto> list = data.getContent();
            // Only null is rejected; an empty list passes and is delivered as a normal result.
            if (list == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(list, requestTag));
            }
        } catch (Exception exception) {
            // The dialog shows the exception's message, then the listener is still notified with
            // an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    @Override
    public void fetchData() {
        Call<ProjectStatusListResponse> apiCall = ApiClientFactory.createDefaultService(context)
                .create(ProjectStatusService.class).getProjectStatusList();
        // Progress is shown before enqueueing and hidden first on both callback paths.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<ProjectStatusListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<ProjectStatusListResponse> response) {
                hideProgress();
                // A null body is left for handleResponse to handle.
                handleResponse(response.body());
            }
        });
    }
}
