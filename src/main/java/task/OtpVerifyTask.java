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
 * Checks an entered one-time code with the server. The result is a Boolean, true when the code is the one issued for the request, or an EmptyResult on any failure.
 */
public class OtpVerifyTask extends BaseTask {
    public static final Integer EVENT_KEY = OtpVerifyTask.class.getName().hashCode();
    private String purpose;

    public OtpVerifyTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void sendRequest(OtpDTO request) {
        request.setPurpose(purpose);
        Call<BaseSuccessResponse> call = ApiClientFactory.createBizService(context).create(OtpApi.class).verifyOtp(request);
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
