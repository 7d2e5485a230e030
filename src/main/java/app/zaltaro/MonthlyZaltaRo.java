package app.zaltaro;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.PjpZaltaRo;
import com.dalveno.generic.response.PjpZaltaRoDetailsResponse;
import com.dalveno.redmin.R;

import app.api.ZaltaRoService;

import java.util.Calendar;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

/**
 * Fetches an officer's tour plan for the month that a calendar falls in.
 */
public class MonthlyZaltaRo extends BaseTask {

    public static Integer requestTag = MonthlyZaltaRo.class.getName().hashCode();

    public MonthlyZaltaRo(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(PjpZaltaRoDetailsResponse response) {
        try {
            checkResponse(response);
            PjpZaltaRo data = response.getData();
            // The data is not null-checked, so the listener may receive a ResultEvent holding null
            // rather than an EmptyResult.
            if (listener != null)
                listener.onResult(new ResultEvent(data, requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void fetchMonthly(Long officerId, Calendar calendar) {
        // A null calendar returns with no callback. officerId is not checked and is passed on as
        // given.
        if (calendar == null) return;

        // fetch monthly tour plan
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so 1 is added: March reads as 2 and is sent as 3. The day
        // of the month is ignored.
        month = month + 1;
        Call<PjpZaltaRoDetailsResponse> apiCall = apiBuilder.create(ZaltaRoService.class).getMonthly(officerId, year, month);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<PjpZaltaRoDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PjpZaltaRoDetailsResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleDetailsResponse(response.body());
            }
        });
    }
}
