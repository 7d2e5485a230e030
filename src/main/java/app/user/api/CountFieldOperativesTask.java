/*
 * Asks the server how many field operatives there are and hands the number to the listener.
 * execute takes no input: it builds the UserService from the biz client, shows progress, registers
 * the call and enqueues it, and both callbacks hide progress before going on. handleCountResponse
 * validates the body and sends the count as the event payload. A transport failure or a rejected
 * body sends an EmptyResult under the same request tag, so listeners tell success from failure by
 * payload type.
 */
package app.user.api;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.CountFieldOperativesResponse;
import com.dalveno.redmin.R;

import exception.MissingFieldException;

import service.UserService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultListener;
import task.ResultEvent;

import util.DialogUtils;

/**
 * Task class for getting count of field operatives.
 *
 */
public class CountFieldOperativesTask extends BaseTask {
    /**
     * Built from the class name's hash, so one value is shared by all instances.
     */
    public static Integer requestTag = CountFieldOperativesTask.class.getName().hashCode();

    public CountFieldOperativesTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Execute task for getting count of field operatives.
     *
     */
    @Override
    public void execute() {
        Call<CountFieldOperativesResponse> call = ApiClientFactory.createBizService(context).create(UserService.class).countFieldOperatives();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<CountFieldOperativesResponse>(context) {
            @Override
            public void onSuccess(Response<CountFieldOperativesResponse> response) {
                hideProgress();
                handleCountResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // This method shows no dialog itself; a non-null listener just receives an
                // EmptyResult.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                }
            }
        });
    }

    /**
     * The count is passed on as an Integer, zero included. A missing data part is rejected, and a
     * null count under the "List" field label.
     */
    private void handleCountResponse(CountFieldOperativesResponse response) {
        try {
            checkResponse(response);
            if (response.getData() == null) throw new MissingFieldException(errorContext, "Data");
            Integer count = response.getData().getCount();
            if (count == null) {
                throw new MissingFieldException(errorContext, "List");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(count, requestTag));
            }
        } catch (Exception e) {
            // Failures from checkResponse and both missing-field cases reach this dialog, which
            // shows the exception message before the listener is told.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }
}
