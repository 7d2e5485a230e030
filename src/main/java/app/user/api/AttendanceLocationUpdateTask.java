/*
 * Sends an attendance location update to the server and tells the listener whether it was
 * accepted. updateAttendanceLocation builds the UserService from the biz client, shows progress,
 * registers the call with addCall and enqueues it; each callback hides progress before anything
 * else. A successful HTTP reply goes to handleAttendanceUpdateResponse, which passes on true only
 * when the body has data and its success flag is set. A transport failure or a rejected body gives
 * the listener an EmptyResult under this class's request tag, so a listener tells the outcomes
 * apart by payload type.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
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
 * Task class for updating attendance location.
 *
 */
public class AttendanceLocationUpdateTask extends BaseTask {
    /**
     * Derived from the class name's hash, so every instance shares one tag and a listener serving
     * several tasks can tell this reply apart.
     */
    public static Integer requestTag = AttendanceLocationUpdateTask.class.getName().hashCode();

    public AttendanceLocationUpdateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for updating attendance location.
     *
     */
    public void updateAttendanceLocation(AttendanceLocationUpdateReqDTO dto) {
        UserService userService = ApiClientFactory.createBizService(context).create(UserService.class);
        Call<BaseSuccessResponse> call = userService.updateAttendanceLocation(dto);
        showProgress();
        // The call goes to addCall before enqueue, so it is already registered when either
        // callback can run.
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handleAttendanceUpdateResponse(response.body());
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

    /**
     * Any exception from checkResponse or from the two checks below lands in the catch, which
     * shows an error dialog with the exception message and then still notifies the listener with
     * an EmptyResult.
     */
    private void handleAttendanceUpdateResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            boolean serverResponse = data.getSuccess();
            // A false flag is handled like a missing field under the "Details" label, so the
            // listener only receives true as a real result.
            if (!serverResponse) {
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(serverResponse, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }

    }
}
