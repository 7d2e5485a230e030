/*
 * Fetches the user list and hands it to the listener. execute builds the UserService from the
 * default client, unlike the tasks here that use the biz client, and sends a SearchCriteriaDTO
 * with nothing set. It shows progress, registers the call and enqueues it. After either callback
 * hides progress, handleUserListResponse passes on the content list. It sends an EmptyResult when
 * the body fails checkResponse, lacks data or lacks content, and transport failures also produce
 * an EmptyResult.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;
import com.dalveno.redmin.R;

import exception.MissingFieldException;

import service.UserService;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultListener;
import task.ResultEvent;

import util.DialogUtils;

/**
 * Task class for getting user list.
 *
 */
public class UserListTask extends BaseTask {
    /**
     * Hash of the class name, identical for all instances.
     */
    public static Integer requestTag = UserListTask.class.getName().hashCode();

    public UserListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for getting user list.
     *
     */
    @Override
    public void execute() {
        UserService userService = ApiClientFactory.createDefaultService(context).create(UserService.class);
        // A fresh criteria object with no fields set here.
        Call<UserListResponse> call = userService.getUserList(new SearchCriteriaDTO());
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserListResponse>(context) {
            @Override
            public void onSuccess(Response<UserListResponse> response) {
                hideProgress();
                handleUserListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }
        });
    }

    private void handleUserListResponse(UserListResponse response) {
        try {
            checkResponse(response);
            UserListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<SubordinateListDto> resList = data.getContent();
            // Only a null content list is rejected, under the "List" label; an empty list is
            // passed on as a normal result.
            if (resList == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                // The payload is the list of SubordinateListDto items itself, not the wrapping
                // data object.
                listener.onResult(new ResultEvent(resList, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }
}
