package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import cd.b_2;
import cd.t_2;
import cd.u_2;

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
     * Every result this task sends carries this TAG, so a listener shared by several tasks can
     * tell which task answered.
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
        // A null id returns before the loading indicator or any request, so the listener gets no
        // result at all for that call.
        if (distributorId == null) return;
        // request
        u_2 apiService = ApiClientFactory.createDefaultService(context);
        DistributorApi distributorApi = apiService.b(DistributorApi.class);
        b_2<DistributorBalanceResponse> call = distributorApi.getBalance(distributorId);
        // execute api and set callback
        showLoading();
        addCall(call);
        // Each path below ends with exactly one listener result: either the balance data or an
        // EmptyResult.
        call.z(new ApiCallback<DistributorBalanceResponse>(context) {
            @Override
            public void onError(Throwable e) {
                // what to do in case of error
                hideLoading();
                // Loading is hidden before the listener check, so the indicator is cleared even
                // when no listener is set.
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onResponseReceived(t_2<DistributorBalanceResponse> response) {
                hideLoading();
                DistributorBalanceResponse distributorBalanceResponse = response.a();
                handleResponse(distributorBalanceResponse);
            }
        });
    }

    /**
     * A null body, a failed validation or missing data all land in the catch below. The user sees
     * the message in a dialog, and the listener gets an EmptyResult instead of data.
     */
    private void handleResponse(DistributorBalanceResponse response) {
        try {
            // response validation
            validateResponse(response);
            // extract data
            DistributorBalanceResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorSource, "Data");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(data, TAG));
            }
        } catch (Exception e) {
            // show error
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }
        }
    }
}
