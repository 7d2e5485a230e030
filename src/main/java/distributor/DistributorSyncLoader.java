/*
 * Downloads the distributor list for the app and hands it to a ResultListener. execute builds the
 * default API client, shows progress, and registers and enqueues the sync call. The callback
 * either hides progress and reports an EmptyResult on failure or passes the body to
 * handleResponse. A usable response must contain a data object with a non-null content list;
 * anything else shows an error dialog and yields an EmptyResult.
 */
package distributor;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.microservice.DistributorDto;
import com.dalveno.generic.response.DistributorSyncToAppListResponse;
import com.dalveno.generic.response.DistributorSyncToAppListResponseData;
import com.dalveno.redmin.R;

import api.DistributorApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * ব্যবসায়ী তথ্য ডাউনলোড করার কাজ
 */
public class DistributorSyncLoader extends BaseTask {

    /**
     * Hash of the class name, attached to every event this loader sends so the listener can
     * identify its source.
     */
    public static Integer TAG = DistributorSyncLoader.class.getName().hashCode();

    public DistributorSyncLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * ব্যবসায়ী তথ্য ডাউনলোড করার কাজের শুরু
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiClientFactory.createDefaultService(context);
        DistributorApi distributorApi = apiService.create(DistributorApi.class);
        // Both arguments are fixed at zero, so every run makes the same request with no caller
        // input.
        Call<DistributorSyncToAppListResponse> call = distributorApi.getSyncList(0, 0);
        // execute api and set callback
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorSyncToAppListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // what to do in case of error
                hideProgress();
                if (listener != null) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }

            @Override
            public void onSuccess(Response<DistributorSyncToAppListResponse> response) {
                hideProgress();
                DistributorSyncToAppListResponse distributorSyncToAppListResponse = response.body();
                handleResponse(distributorSyncToAppListResponse);
            }
        });
    }

    /**
     * On success the listener receives the List of DistributorDto itself, and an empty list is
     * passed on as is. A missing data object or list throws MissingFieldException into the catch
     * below.
     */
    private void handleResponse(DistributorSyncToAppListResponse response) {
        try {
            // response validation
            checkResponse(response);
            // extract data
            DistributorSyncToAppListResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            List<DistributorDto> dtoList = data.getContent();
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
