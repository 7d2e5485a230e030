/*
 * Fetches one distributor's current balance over the network and reports it to a ResultListener.
 * fetchBalance builds the API call, shows progress, registers the call with the task and enqueues
 * it. The ApiCallback then hides progress and either passes the response body to handleResponse or
 * reports failure. Every event that reaches the listener is a ResultEvent tagged with TAG,
 * carrying either the balance data object or an EmptyResult.
 */
package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.DistributorBalanceResponse;
import com.dalveno.generic.response.DistributorBalanceResponseData;
import com.dalveno.redmin.R;

import api.DistributorApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * ব্যবসায়ীর হালনাগাদ বাকির তথ্য লোড করার কাজ
 */
public class DistributorBalanceLoader extends BaseTask {

    /**
     * Derived from the fully qualified class name so listeners can tell this loader's events apart
     * from those of other tasks; it is attached to both success and failure events.
     */
    public static Integer TAG = DistributorBalanceLoader.class.getName().hashCode();

    public DistributorBalanceLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * ব্যবসায়ীর হালনাগাদ বাকির তথ্য লোড করার কাজের শুরু
     *
     * @param distributorId ব্যবসায়ীর আইডি
     */
    public void fetchBalance(final Long distributorId) {
        // A null id returns before any progress is shown or call is made, so the listener receives
        // no event at all in that case.
        if (distributorId == null) return;
        // request
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        DistributorApi distributorApi = apiService.create(DistributorApi.class);
        Call<DistributorBalanceResponse> call = distributorApi.getBalance(distributorId);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorBalanceResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<DistributorBalanceResponse> response) {
                hideProgress();
                DistributorBalanceResponse distributorBalanceResponse = response.body();
                handleResponse(distributorBalanceResponse);
            }
        });
    }

    /**
     * Validates the body, then sends the data object itself to the listener. Any exception thrown
     * while validating or reading it is shown in an error dialog with its message and turned into
     * an EmptyResult event.
     */
    private void handleResponse(DistributorBalanceResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            DistributorBalanceResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(data, TAG));
            }
        } catch (Exception e) {
            // show error
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }
        }
    }
}
