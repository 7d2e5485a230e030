/*
 * Fetches one customer's payment total for a day through CustomerPaymentApi and reports it to the
 * listener. setRequest must run before execute, which reads the customer and date from the request
 * when the call is built. The call is queued asynchronously, with progress shown until either
 * callback arrives. handleResponse then reports either the total, or an empty result after showing
 * an error dialog.
 */
package app.payment;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponse;
import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponseData;
import com.dalveno.redmin.R;

import api.CustomerPaymentApi;

import java.util.Collections;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import payment.PaymentRequest;

import util.DateUtils;
import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Task that requests one day's payment total for a customer. It reports to the listener under
 * requestTag with a Double on success, or an EmptyResult on any failure.
 */
public class CustomerPaymentTotalOfDayTask extends BaseTask {
    /**
     * Derived from the class name so listeners sharing one ResultListener can tell this task's
     * results apart.
     */
    public static Integer requestTag = CustomerPaymentTotalOfDayTask.class.getName().hashCode();
    /**
     * Read only inside execute, so changing it after execute has no effect on a call already
     * queued.
     */
    public PaymentRequest request;

    public CustomerPaymentTotalOfDayTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void setRequest(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public void execute() {
        CustomerPaymentApi service = ApiClientFactory.createBizService(context).create(CustomerPaymentApi.class);
        // A null request, customer or date leaves the matching parameter null, and that null is
        // passed to the API call. At most one customer id is sent.
        List<Long> customerIDList = null;
        String date = null;
        if (request != null) {
            if (request.getCustomer() != null) {
                // Example: a customer with id 42 sends the list [42]. A customer whose id is null
                // sends a one-element list that holds null.
                customerIDList = Collections.singletonList(request.getCustomer().getId());
            }
            if (request.getDate() != null) {
                date = DateUtils.formatDate(request.getDate());
            }
        }
        Call<CustomerPaymentTotalOfDayResponse> call = service.getCustomerPaymentTotalOfDay(date, customerIDList);
        // Progress is shown before the call is queued and hidden first in both callbacks, so it
        // never outlives the request.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<CustomerPaymentTotalOfDayResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A transport failure reports EmptyResult without showing a dialog here.
                if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<CustomerPaymentTotalOfDayResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Every validation failure ends in the catch, which shows the message and reports EmptyResult.
     * A null body also lands there, through checkResponse or the getData call, so each response
     * yields exactly one event.
     */
    private void handleResponse(CustomerPaymentTotalOfDayResponse apiResponse) {
        try {
            checkResponse(apiResponse);
            // checkResponse runs first, so getData is reached only for a body it has accepted.
            CustomerPaymentTotalOfDayResponseData data = apiResponse.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            Double total = data.getTotal();
            // A total of 0.0 counts as a result and is reported; only a missing total is treated
            // as an error.
            if (total == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) listener.onResult(new ResultEvent(total, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }
}
