package task;

import android.content.Context;

import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.redmin.R;

import api.OtpApi;
import app.session.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtils;

/**
 * Asks the server to send a one-time code for a request. The result is a Boolean success flag, or an EmptyResult on any failure.
 */
public class OtpRequestTask extends BaseTask {
    public static final Integer EVENT_KEY = OtpRequestTask.class.getName().hashCode();
    private String purpose;
    private boolean retry;

    public OtpRequestTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void sendRequest(OtpDTO request) {
        request.setPurpose(purpose);
        request.setRetry(retry);
        Call<BaseSuccessResponse> call = ApiClientFactory.createBizService(context).create(OtpApi.class).requestOtp(request);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    report(Boolean.TRUE.equals(response.body().getData().getSuccess()));
                } catch (Exception e) {
                    DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                    report(new EmptyResult());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new ResultEvent(result, EVENT_KEY));
        }
    }
}
