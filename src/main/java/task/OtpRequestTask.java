/*
 * Configure the task with setPurpose and setRetry, then call sendRequest. It copies both values
 * into the DTO, posts it through OtpApi and reports through BaseTask.reportSuccess under
 * EVENT_KEY.
 */
package task;

import android.content.Context;

import com.dalveno.generic.dto.OtpDTO;

import api.OtpApi;
import app.session.ApiClientFactory;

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
        // Overwrites any purpose or retry already on the DTO. An unset purpose is sent as null,
        // and retry as false.
        request.setPurpose(purpose);
        request.setRetry(retry);
        reportSuccess(ApiClientFactory.createBizService(context).create(OtpApi.class).requestOtp(request), EVENT_KEY);
    }
}
