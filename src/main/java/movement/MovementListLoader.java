/*
 * Loads a list of movements for the request stored through setRequest and delivers it to a
 * ResultListener. execute builds the default client, shows progress, and registers and enqueues
 * the list call. The callback hides progress, then either sends an EmptyResult on network failure
 * or passes the body to handleResponse. handleResponse validates the body, requires a data object
 * and forwards its content list, showing an error dialog and sending an EmptyResult when
 * validation fails.
 */
package movement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.MovementListDto;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.response.MovementListResponse;
import com.dalveno.generic.response.MovementListResponseData;
import com.dalveno.redmin.R;

import api.MovementApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * চলাচল তালিকা লোড করার কাজ
 */
public class MovementListLoader extends BaseTask {

    /**
     * Hash of the class name, carried by every event from this loader so the listener can
     * recognise it.
     */
    public static Integer TAG = MovementListLoader.class.getName().hashCode();
    /**
     * Stays null until setRequest is called; execute sends whatever value it holds at that time.
     */
    private MovementListRequest request;

    public MovementListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        MovementApi movementApi = apiService.create(MovementApi.class);
        Call<MovementListResponse> call = movementApi.getList(request);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<MovementListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<MovementListResponse> response) {
                hideProgress();
                MovementListResponse movementListResponse = response.body();
                handleResponse(movementListResponse);
            }
        });
    }

    /**
     * কাজের অনুরোধ পরিবর্তন করা
     *
     * @param request কাজের অনুরোধ
     */
    public void setRequest(MovementListRequest request) {
        this.request = request;
    }

    private void handleResponse(MovementListResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            MovementListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // Unlike the data object, the content list is not checked for null, so the listener
            // can receive a null list as a normal result, as well as an empty one.
            List<MovementListDto> dtoList = data.getContent();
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
