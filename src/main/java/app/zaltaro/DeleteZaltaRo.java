package app.zaltaro;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.response.DeleteSingleZaltaRoResponse;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponseData;
import com.dalveno.redmin.R;

import app.api.ZaltaRoService;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import exception.MissingFieldException;

import util.DialogUtils;

/**
 * Deletes one tour plan through the default service. The listener receives the response data on
 * success, or an EmptyResult on any failure.
 */
public class DeleteZaltaRo extends BaseTask {

    /**
     * This is the hash of the class name, so a listener shared by several tasks can tell which
     * task a ResultEvent came from.
     */
    public static Integer requestTag = DeleteZaltaRo.class.getName().hashCode();

    public DeleteZaltaRo(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDeleteResponse(DeleteSingleZaltaRoResponse response) {
        try {
            checkResponse(response);
            DeleteSingleZaltaRoResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            // If the listener throws here, the catch below calls it a second time, now with an
            // EmptyResult.
            if (listener != null) listener.onResult(new ResultEvent(data, requestTag));

        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void deleteZaltaRo(Long id) {
        // fetch data
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        Call<DeleteSingleZaltaRoResponse> apiCall = apiBuilder.create(ZaltaRoService.class).deleteZaltaRo(id);
        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<DeleteSingleZaltaRoResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // Progress is hidden on both paths before the listener is called.
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DeleteSingleZaltaRoResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleDeleteResponse(response.body());
            }
        });
    }
}
