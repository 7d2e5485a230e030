/*
 * Loads a distributor's transactions, optionally narrowed by a search filter, and delivers them to
 * a ResultListener. setFilter stores the filter and execute reads it when building a
 * SearchCriteriaDTO, so the filter has to be set before execute to take effect. The call goes
 * through the biz service client. The callback hides progress and either reports an EmptyResult on
 * failure or hands the body to handleResponse, which sends the transaction list, or shows an error
 * dialog and sends an EmptyResult.
 */
package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.DistributorTransactionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorTransactionListResponse;
import com.dalveno.generic.response.DistributorTransactionListResponseData;
import com.dalveno.redmin.R;

import api.DistributorApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import filter.DistributorSearchFilter;

import util.DateUtils;
import util.DialogUtils;

import exception.MissingFieldException;

/**
 * ডিস্ট্রিবিউটরের লেনদেন লোড করার কাজ
 */
public class DistributorTransactionLoader extends BaseTask {

    public static Integer TAG = DistributorTransactionLoader.class.getName().hashCode();
    /**
     * Optional; while null, execute sends criteria with only the active flag set.
     */
    private DistributorSearchFilter filter;

    public DistributorTransactionLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * ডিস্ট্রিবিউটরের লেনদেন লোড করার কাজের শুরু
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createBizService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The active flag is set on every request, with or without a filter.
        criteria.setActive(true);
        if (filter != null) {
            // The distributor id is copied only when the filter names a distributor; with no
            // distributor the criteria carry no id.
            if (filter.getDistributor() != null) {
                criteria.setDistributorId(filter.getDistributor().getId());
            }
            // The date bounds are formatted whenever a filter exists, without checking whether
            // either date is set.
            criteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getToDate()));
        }
        DistributorApi distributorApi = apiService.create(DistributorApi.class);
        Call<DistributorTransactionListResponse> call = distributorApi.getTransactions(criteria);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorTransactionListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<DistributorTransactionListResponse> response) {
                hideProgress();
                DistributorTransactionListResponse dtoListResponse = response.body();
                handleResponse(dtoListResponse);
            }
        });
    }

    /**
     * Replaces any earlier filter; the new one is used by the next execute call, not by a call
     * already enqueued.
     */
    public void setFilter(DistributorSearchFilter filter) {
        this.filter = filter;
    }

    private void handleResponse(DistributorTransactionListResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            DistributorTransactionListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // A null content list is an error, but an empty one is delivered as a normal result.
            List<DistributorTransactionDTO> dtoList = data.getContent();
            if (dtoList == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(dtoList, TAG));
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
