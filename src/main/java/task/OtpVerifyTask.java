/*
 * Set the purpose with setPurpose, then call sendRequest. It copies the purpose into the DTO,
 * posts it through OtpApi's verify endpoint and reports through reportSuccess under EVENT_KEY.
 */
package task;

import android.content.Context;

import com.dalveno.generic.dto.OtpDTO;

import api.OtpApi;
import app.session.ApiClientFactory;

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
        // Overwrites the DTO's purpose, which is null if setPurpose was never called.
        request.setPurpose(purpose);
        reportSuccess(ApiClientFactory.createBizService(context).create(OtpApi.class).verifyOtp(request), EVENT_KEY);
    }
}
