/*
 * Fetches the user's own record through the biz client and hands its UserDTO to the listener.
 * execute creates the UserService, shows progress, registers the call and enqueues it, and both
 * callbacks hide progress first. handleUserSelfResponse checks the body, then unwraps data and
 * then user, and rejects a null at either step. Any rejection shows an error dialog and sends an
 * EmptyResult, and transport failures send an EmptyResult too, all under this class's request tag.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.redmin.R;

import exception.MissingFieldException;

import service.UserService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultListener;
import task.ResultEvent;

import util.DialogUtils;

/**
 * Task class for getting user self details.
 *
 */
public class UserSelfTask extends BaseTask {
    /**
     * Computed from the class name's hash, shared by all instances.
     */
    public static Integer requestTag = UserSelfTask.class.getName().hashCode();

    public UserSelfTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for getting user self details.
     *
     */
    @Override
    public void execute() {
        // Uses the biz client, whereas UserSelfDetailsTask uses the default client for its own
        // request.
        UserService userService = ApiClientFactory.createBizService(context).create(UserService.class);
        Call<UserSelfResponse> call = userService.getUserSelf();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserSelfResponse>(context) {
            @Override
            public void onSuccess(Response<UserSelfResponse> response) {
                hideProgress();
                handleUserSelfResponse(response.body());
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

    private void handleUserSelfResponse(UserSelfResponse response) {
        try {
            checkResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            UserDTO dto = data.getUser();
            // Data without a user is rejected under "Details", so the listener never receives a
            // null UserDTO as a result.
            if (dto == null) {
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(dto, requestTag));
            }
        } catch (Exception e) {
            // The exception message goes into the error dialog before the listener is told with an
            // EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }
}
