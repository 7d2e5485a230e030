/*
 * Loads the orders placed during a distributor's last visit and delivers them as a list to a
 * ResultListener. loadLastVisitOrders sends the given request through a client built with a
 * timeout setting, shows progress and enqueues the call. Both failure callbacks and any validation
 * error end in sendEmptyResult. Errors are only printed to the stack trace, with no dialog, so the
 * user sees only the progress indicator disappear.
 */
package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.response.DistributorLastVisitOrderResponse;
import com.dalveno.generic.response.DistributorLastVisitOrderResponseData;

import api.DistributorApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import exception.MissingFieldException;

/**
 * ব্যবসায়ীর শেষ সফরে প্রদত্ত অর্ডার লোড করার কাজ
 */
public class DistributorLastVisitOrderLoader extends BaseTask {

    /**
     * Class-name hash marking every event from this loader, whether it carries the order list or
     * an EmptyResult.
     */
    public static Integer TAG = DistributorLastVisitOrderLoader.class.getName().hashCode();

    public DistributorLastVisitOrderLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * ব্যবসায়ীর শেষ সফরে প্রদত্ত অর্ডার লোড করার কাজের শুরু
     *
     * @param request অনুরোধ
     */
    public void loadLastVisitOrders(DistributorLastVisitOrderRequest request) {
        // Uses the timeout-configured factory instead of the default one; the request is passed to
        // the API without any null or field check.
        Retrofit apiService = ApiClientFactory.createServiceWithTimeouts(context, 10);
        DistributorApi distributorApi = apiService.create(DistributorApi.class);
        Call<DistributorLastVisitOrderResponse> call = distributorApi.getLastVisitOrders(request);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorLastVisitOrderResponse>(context) {
            // This failure callback is sent through onFailure, so loading is hidden and an
            // EmptyResult is sent, the same as any other error.
            @Override
            public void onFailure(Call<DistributorLastVisitOrderResponse> call, Throwable error) {
                onFailure(error);
            }

            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                sendEmptyResult();
            }

            @Override
            public void onSuccess(Response<DistributorLastVisitOrderResponse> response) {
                hideProgress();
                DistributorLastVisitOrderResponse distributorLastVisitOrderResponse = response.body();
                handleResponse(distributorLastVisitOrderResponse);
            }
        });
    }

    /**
     * Succeeds only when the body passes checkResponse and has both a data object and a non-null
     * content list. An empty list still counts as success and reaches the listener.
     */
    private void handleResponse(DistributorLastVisitOrderResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            DistributorLastVisitOrderResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<DistributorLastVisitOrderDto> dtoList = data.getContent();
            if (dtoList == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(dtoList, TAG));
            }
        } catch (Exception e) {
            // Any failure, including a MissingFieldException for absent data or list, is logged
            // here and reported as an EmptyResult rather than shown to the user.
            e.printStackTrace();
            sendEmptyResult();
        }
    }

    /**
     * Shared by the network-failure path and the validation-failure path so that both give the
     * listener the same EmptyResult event under TAG; nothing is sent when no listener is set.
     */
    private void sendEmptyResult() {
        if (listener != null) {
            listener.onResult(new ResultEvent(new EmptyResult(), TAG));
        }
    }
}
