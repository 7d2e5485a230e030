package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import cd.b_2;
import cd.t_2;
import cd.u_2;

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
     * Every result from this task carries this TAG, so a shared listener can tell it apart from
     * other tasks.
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
        // Unlike the other loaders, this client is built with an explicit timeout argument of 10
        // instead of the default service.
        u_2 apiService = ApiClientFactory.createServiceWithTimeouts(context, 10);
        DistributorApi distributorApi = apiService.b(DistributorApi.class);
        b_2<DistributorLastVisitOrderResponse> call = distributorApi.getLastVisitOrders(request);
        // execute api and set callback
        showLoading();
        addCall(call);
        call.z(new ApiCallback<DistributorLastVisitOrderResponse>(context) {
            // This failure callback is sent through onError, so loading is hidden and an
            // EmptyResult is sent, the same as any other error.
            @Override
            public void a(b_2<DistributorLastVisitOrderResponse> call, Throwable error) {
                onError(error);
            }

            @Override
            public void onError(Throwable e) {
                // what to do in case of error
                hideLoading();
                sendEmptyResult();
            }

            @Override
            public void onResponseReceived(t_2<DistributorLastVisitOrderResponse> response) {
                hideLoading();
                DistributorLastVisitOrderResponse distributorLastVisitOrderResponse = response.a();
                handleResponse(distributorLastVisitOrderResponse);
            }
        });
    }

    /**
     * Unlike the other loaders, failures here show no dialog. The stack trace is only printed, and
     * the listener receives an EmptyResult.
     */
    private void handleResponse(DistributorLastVisitOrderResponse response) {
        try {
            // response validation
            validateResponse(response);
            // extract data
            DistributorLastVisitOrderResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorSource, "Data");
            }
            List<DistributorLastVisitOrderDto> dtoList = data.getContent();
            // Only a null list counts as an error; an empty list is passed on as a normal result.
            if (dtoList == null) {
                throw new MissingFieldException(errorSource, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(dtoList, TAG));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendEmptyResult();
        }
    }

    /**
     * Both failure paths use this, so the listener always gets the same empty signal.
     */
    private void sendEmptyResult() {
        if (listener != null) {
            listener.onResult(new ResultEvent(new EmptyResult(), TAG));
        }
    }
}
