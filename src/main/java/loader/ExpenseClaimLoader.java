/*
 * execute builds the list call from the stored request, shows progress, hands the call to addCall
 * and enqueues it. Both callbacks hide progress first. A network failure delivers an EmptyResult
 * at once. A success goes to handleResponse, which checks the body and delivers the claims. A bad
 * body shows an error dialog and then delivers an EmptyResult. setRequest must come before
 * execute.
 */
package loader;

import android.content.Context;

import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.response.ExpenseClaimListResponse;
import com.dalveno.generic.response.ExpenseClaimListResponseData;
import com.dalveno.redmin.R;

import java.util.List;

import api.ExpenseClaimApi;
import app.session.ApiClientFactory;
import exception.MissingFieldException;
import request.ExpenseClaimRequest;
import retrofit2.Call;
import retrofit2.Response;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;
import util.DialogUtils;

/**
 * Loads the expense claims the request names and passes the list to the listener under TAG, or
 * an EmptyResult when it fails.
 */
public class ExpenseClaimLoader extends BaseTask {
    public static Integer TAG = ExpenseClaimLoader.class.getName().hashCode();

    /**
     * execute sends whatever is stored here at call time; if setRequest was never called, that is
     * null.
     */
    private ExpenseClaimRequest request;

    public ExpenseClaimLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setRequest(ExpenseClaimRequest request) {
        this.request = request;
    }

    @Override
    public void execute() {
        Call<ExpenseClaimListResponse> call = ApiClientFactory.createDefaultService(context)
                .create(ExpenseClaimApi.class).getList(request);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ExpenseClaimListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // Progress is hidden in both branches, so the indicator never stays up after the
                // call ends.
                hideProgress();
                deliver(new EmptyResult());
            }

            @Override
            public void onSuccess(Response<ExpenseClaimListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * checkResponse may throw on a bad body. A null data object or a null content list throws
     * MissingFieldException. Any exception shows its message in a dialog and delivers an
     * EmptyResult, so the listener hears back exactly once.
     */
    private void handleResponse(ExpenseClaimListResponse response) {
        try {
            checkResponse(response);
            ExpenseClaimListResponseData data = response.getData();
            if (data == null || data.getContent() == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<ExpenseClaimDTO> claims = data.getContent();
            deliver(claims);
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            deliver(new EmptyResult());
        }
    }

    /**
     * Wraps the data with TAG; when no listener is set, the result is dropped.
     */
    private void deliver(Object data) {
        if (listener != null) listener.onResult(new ResultEvent(data, TAG));
    }
}
