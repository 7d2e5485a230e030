/*
 * Sends a password change request and reports whether the server accepted it. changePassword
 * builds the UserService from the biz client, shows progress, registers the call and enqueues it,
 * and both callbacks hide progress first. handleChangePasswordResponse turns the body into a
 * result: a true success flag is passed on as the payload. A missing data part, a false flag or
 * any exception raised by checkResponse ends in an error dialog followed by an EmptyResult, the
 * same payload sent on transport failure.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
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
 * Task class for changing password.
 *
 */
public class ChangePasswordTask extends BaseTask {
    /**
     * Same value for all instances, since it comes from the class name's hash.
     */
    public static Integer requestTag = ChangePasswordTask.class.getName().hashCode();

    public ChangePasswordTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for changing password.
     *
     */
    public void changePassword(ChangePasswordDTO dto) {
        UserService userService = ApiClientFactory.createBizService(context).create(UserService.class);
        Call<BaseSuccessResponse> call = userService.changePassword(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handleChangePasswordResponse(response.body());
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

    private void handleChangePasswordResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            boolean success = data.getSuccess();
            // A refused change goes down the same dialog path as missing data, using the "Details"
            // label.
            if (!success) {
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(success, requestTag));
            }
        } catch (Exception e) {
            // The dialog is shown first and a non-null listener is still called afterwards, so a
            // screen waiting on this tag hears back even on error.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

}
