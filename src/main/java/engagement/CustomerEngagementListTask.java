/*
 * Fetches a customer's engagement list from the business service and hands it to a ResultListener.
 * The caller sets the approval filter, customer and date range through the setters, then calls
 * execute, which builds a SearchCriteriaDTO from those fields and enqueues the request. The reply
 * goes to handleListResponse, which passes on the engagement list, or shows an error dialog and
 * sends an EmptyResult instead. A failed call also yields an EmptyResult, and every event carries
 * requestTag.
 */
package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerEngagementListResponse;
import com.dalveno.generic.response.CustomerEngagementListResponseData;
import com.dalveno.redmin.R;

import java.util.Calendar;
import java.util.List;

import api.EngagementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DateUtils;
import util.DialogUtils;

import exception.MissingFieldException;

public class CustomerEngagementListTask extends BaseTask {
    /**
     * Derived from the class name, so it is the same for every instance; each ResultEvent this
     * task emits is tagged with it so a listener can tell which task produced the event.
     */
    public static Integer requestTag = CustomerEngagementListTask.class.getName().hashCode();
    private String approveFilter;
    private CustomerDTO customer;
    private Calendar toDate;
    private Calendar fromDate;

    public CustomerEngagementListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null Data or a null content list counts as a failure: each throws MissingFieldException
     * naming the missing part. The catch turns that, or anything checkResponse throws, into an
     * error dialog plus an EmptyResult, so this method sends the listener one event either way.
     */
    private void handleListResponse(CustomerEngagementListResponse response) {
        try {
            checkResponse(response);
            CustomerEngagementListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<EngagementDTO> engagementList = data.getContent();
            if (engagementList == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(engagementList, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Reads the fields as they stand at call time, so the setters must run first; setting them
     * afterwards does not change a request already built.
     */
    @Override
    public void execute() {

        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Only active engagements are requested, whatever the other filters say.
        dto.setActive(true);
        dto.setApproveFilter(approveFilter);
        // With no customer set, the criteria carry no customer id.
        if (customer != null) {
            dto.setCustomerId(customer.getId());
        }
        dto.setFromDate(DateUtils.formatDate(fromDate));
        dto.setToDate(DateUtils.formatDate(toDate));
        Call<CustomerEngagementListResponse> call =
                apiBuilder.create(EngagementApi.class).getCustomerEngagementList(dto);
        // The indicator goes up before the call is queued and is hidden first in both callbacks,
        // which keeps show and hide balanced.
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<CustomerEngagementListResponse>(context) {
                    @Override
                    public void onSuccess(Response<CustomerEngagementListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
