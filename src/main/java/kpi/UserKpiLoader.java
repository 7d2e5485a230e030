package kpi;

import android.content.Context;

import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import api.DashboardApi;
import app.session.ApiClientFactory;
import exception.MissingFieldException;
import retrofit2.Call;
import retrofit2.Response;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

/**
 * Loads the plan, visit, order and invoice counts of the user's team over a period. The listener
 * gets the list, or an EmptyResult when the server gives none.
 */
public class UserKpiLoader extends BaseTask {
    public static Integer TAG = UserKpiLoader.class.getName().hashCode();

    public UserKpiLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadKpi(UserKpiRequestDto request) {
        Call<DataResponse<List<PlanVisitOrderInvoiceKpiDto>>> call = ApiClientFactory.createDefaultService(context).create(DashboardApi.class).getUserKpi(request);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DataResponse<List<PlanVisitOrderInvoiceKpiDto>>>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }

            @Override
            public void onSuccess(Response<DataResponse<List<PlanVisitOrderInvoiceKpiDto>>> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    if (response.body().getData() == null) throw new MissingFieldException(errorContext, "Data");
                    listener.onResult(new ResultEvent(response.body().getData(), TAG));
                } catch (Exception e) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }
        });
    }
}
