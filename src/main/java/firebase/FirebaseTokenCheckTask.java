package firebase;

import android.content.Context;

import app.session.ApiClientFactory;

import network.ApiBuilder;
import network.ApiCall;
import network.ApiResponse;

import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.redmin.R;

import api.FirebaseApi;

import base.ApiCallback;
import base.BaseTask;
import base.EmptyResult;
import base.ResultEvent;
import base.ResultListener;

import util.DialogUtils;

/**
 * Checks a Firebase token with the server. The result is a Boolean success flag, or an EmptyResult
 * on any failure.
 */
public class FirebaseTokenCheckTask extends BaseTask {

    public static Integer requestTag = FirebaseTokenCheckTask.class.getName().hashCode();
    /**
     * Only the token is sent. Unlike the save task, no user is attached.
     */
    String token;

    public FirebaseTokenCheckTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception while checking or reading the response ends in an error dialog followed by an
     * EmptyResult.
     */
    private void handleCheckResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (listener != null) {
                // The listener can tell success from failure by the result type: a Boolean here,
                // an EmptyResult otherwise.
                listener.onResult(new ResultEvent(Boolean.valueOf(data.getSuccess()), requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void execute() {
        ApiBuilder apiBuilder = ApiClientFactory.createBizService(context);
        UserFirebaseInfoDTO uid = new UserFirebaseInfoDTO();
        uid.setToken(token);
        ApiCall<BaseApproveResponse> call = apiBuilder.create(FirebaseApi.class).checkToken(uid);
        showLoading();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onSuccess(ApiResponse<BaseApproveResponse> response) {
                        hideLoading();
                        handleCheckResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure sends an EmptyResult without a dialog.
                        hideLoading();
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
