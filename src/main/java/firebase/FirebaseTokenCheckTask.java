/*
 * Sends a Firebase token to the service's check endpoint in a UserFirebaseInfoDTO and reports the
 * reply's success flag to a ResultListener as a Boolean. setToken must be called before execute,
 * which reads the field when it builds the request. Errors found in handleCheckResponse show a
 * dialog and send an EmptyResult, and a failed call sends an EmptyResult.
 */
package firebase;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.redmin.R;

import api.FirebaseApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

public class FirebaseTokenCheckTask extends BaseTask {

    public static Integer requestTag = FirebaseTokenCheckTask.class.getName().hashCode();
    /**
     * Package-private, so code in the same package can set it directly as well as through
     * setToken.
     */
    String token;

    public FirebaseTokenCheckTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleCheckResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            // A null Data makes the getSuccess call below throw, and the catch then shows the
            // dialog and sends an EmptyResult.
            BaseApproveResponseData data = response.getData();
            if (listener != null) {
                // A false flag is still a normal result here: it is passed as Boolean.FALSE, not
                // turned into an error.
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
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        UserFirebaseInfoDTO firebaseInfo = new UserFirebaseInfoDTO();
        // A token that was never set goes out as null.
        firebaseInfo.setToken(token);
        Call<BaseApproveResponse> call = apiBuilder.create(FirebaseApi.class).checkToken(firebaseInfo);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleCheckResponse(response.body());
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
}
