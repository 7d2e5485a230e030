/*
 * Asks the server to update the profile picture for a given user and stores the image URL it
 * returns. updateProfilePicture wraps the user id in a SearchCriteriaDTO, builds the UserService
 * from the biz client, shows progress, registers the call and enqueues it. On a successful reply,
 * handleProfilePictureResponse checks the body, saves the URL in UserSession and then passes the
 * same URL to the listener. On a transport failure or a rejected body, the listener gets an
 * EmptyResult with this class's request tag.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;
import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponseData;
import com.dalveno.redmin.R;

import exception.MissingFieldException;

import service.UserService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultListener;
import task.ResultEvent;

import util.DialogUtils;
import util.StringUtils;

/**
 * Task class for updating profile picture.
 *
 */
public class ProfilePictureUploadTask extends BaseTask {
    /**
     * Shared by all instances, as it is the hash of the class name.
     */
    public static Integer requestTag = ProfilePictureUploadTask.class.getName().hashCode();

    public ProfilePictureUploadTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for updating profile picture.
     *
     */
    public void updateProfilePicture(Long userId) {
        UserService userService = ApiClientFactory.createBizService(context).create(UserService.class);
        // Only the id is set on the criteria object here.
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setId(userId);
        Call<UserUpdateProfilePictureResponse> call = userService.updateProfilePicture(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserUpdateProfilePictureResponse>(context) {
            @Override
            public void onSuccess(Response<UserUpdateProfilePictureResponse> response) {
                hideProgress();
                handleProfilePictureResponse(response.body());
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

    private void handleProfilePictureResponse(UserUpdateProfilePictureResponse response) {
        try {
            checkResponse(response);
            UserUpdateProfilePictureResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            String imageUrl = data.getProfileImageUrl();
            // A URL that StringUtils.isEmpty rejects is reported under the "Details" label and is
            // not saved.
            if (StringUtils.isEmpty(imageUrl)) {
                throw new MissingFieldException(errorContext, "Details");
            }
            // Saved before the listener runs, so a listener that reads the session sees the new
            // URL.
            UserSession.saveProfileImageUrl(context, imageUrl);
            if (listener != null) {
                listener.onResult(new ResultEvent(imageUrl, requestTag));
            }
        } catch (Exception e) {
            // An exception thrown by the listener in the success call is also caught here, because
            // that call sits inside the try. The listener can then be called a second time, with
            // an EmptyResult, after the URL was already saved.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }
}
