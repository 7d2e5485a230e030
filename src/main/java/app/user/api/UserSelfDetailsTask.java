/*
 * Fetches self details through the default client and hands the whole data object to the listener.
 * execute creates the UserService, shows progress, registers the call and enqueues it; each
 * callback hides progress before going on. handleSelfDetails runs checkResponse and rejects only a
 * missing data part. A failure of either kind gives the listener an EmptyResult under this class's
 * request tag, after an error dialog in the case of a rejected body.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.UserSelfDetailsResponse;
import com.dalveno.generic.response.UserSelfDetailsResponseData;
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
 * Task class for getting self details.
 *
 */
public class UserSelfDetailsTask extends BaseTask {
    /**
     * Taken from the class name's hash, so every instance uses the same tag.
     */
    public static Integer requestTag = UserSelfDetailsTask.class.getName().hashCode();

    public UserSelfDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for getting self details.
     *
     */
    @Override
    public void execute() {
        UserService userService = ApiClientFactory.createDefaultService(context).create(UserService.class);
        // The service call takes no arguments.
        Call<UserSelfDetailsResponse> call = userService.getUserSelfDetails();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserSelfDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<UserSelfDetailsResponse> response) {
                hideProgress();
                handleSelfDetails(response.body());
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

    private void handleSelfDetails(UserSelfDetailsResponse response) {
        try {
            checkResponse(response);
            UserSelfDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // Unlike the other tasks here, the whole data object is the payload, so no field
            // inside it is checked before it goes out.
            if (listener != null) {
                listener.onResult(new ResultEvent(data, requestTag));
            }
        } catch (Exception e) {
            // Reached by checkResponse failures or missing data; the dialog shows the exception
            // message, then the listener gets an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }
}
