/*
 * Sends a batch of saved orders to the business service as one log record and reports the outcome
 * to a listener. uploadLogs builds an AppLogDTO from session and device details plus the converted
 * orders, hands the Retrofit call to BaseTask through addCall, and enqueues it. The callback sends
 * a transport failure straight to an EmptyResult event and passes a response to handleResponse.
 * Every event carries requestTag, which lets a listener tell this task's results apart. The DTO is
 * kept in a field so that handleResponse can pair it with the server's success flag.
 */
package app.log;

import android.content.Context;
import android.os.Build;

import app.session.ApiClientFactory;
import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.redmin.R;

import api.AppLogService;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import model.LogResult;

import util.DeviceInfo;
import util.DialogUtils;

import entity.SavedOrder;

import converter.AppLogConverter;

import exception.MissingFieldException;

public class AppLogUploader extends BaseTask {

    /**
     * Set only after a response passes every check in handleResponse; it holds the server's
     * success flag together with the DTO that was sent.
     */
    private LogResult<AppLogDTO> logResult;
    /**
     * Replaced on every uploadLogs call, so handleResponse always reads whichever DTO was built
     * most recently.
     */
    private AppLogDTO logDto;
    /**
     * String.hashCode of the class name is the same on every run, so this tag is a stable
     * identifier carried by every event this class emits.
     */
    public static Integer requestTag = AppLogUploader.class.getName().hashCode();

    public AppLogUploader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Any exception raised here shows an error dialog with the exception's message and then still
     * sends an EmptyResult event. This covers a failed checkResponse, a missing data object and
     * anything thrown while notifying.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            if (listener != null) {
                // The success flag is paired with logDto so the listener learns which uploaded
                // record the flag refers to.
                logResult = new LogResult<>(data.getSuccess(), logDto);
                listener.onResult(new ResultEvent(logResult, requestTag));
            }
        } catch (Exception exception) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    public void uploadLogs(List<SavedOrder> savedOrderList) {
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        // A null list returns before a DTO is built or a call is made, so the listener receives no
        // event at all in this case.
        if (savedOrderList == null) return;
        String imei = DeviceInfo.getImei(context);
        String deviceName = DeviceInfo.getDeviceName();
        logDto = new AppLogDTO();
        logDto.setUserId(UserSession.getUserId(context));
        logDto.setOsVersion(Build.VERSION.RELEASE);
        logDto.setOrgId(UserSession.getOrgId(context));
        logDto.setImei(imei);
        logDto.setDeviceName(deviceName);
        // AppLogConverter turns the saved orders into the DTO's log entries; the other fields come
        // from the session and the device.
        logDto.setLogs(AppLogConverter.toDtoList(savedOrderList));
        Call<BaseSuccessResponse> apiCall = apiBuilder.create(AppLogService.class).saveLogs(logDto);
        // Unlike the loaders in this package set, no progress indicator is shown or hidden around
        // this call.
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                // All validation of the body, including a null body, is left to handleResponse.
                handleResponse(response.body());
            }
        });
    }
}
