package app.zaltaro;

import android.content.Context;

import app.session.ApiClientFactory;

import cd.b_2;
import cd.t_2;
import cd.u_2;

import com.dalveno.generic.response.DeleteSingleZaltaRoResponse;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponseData;
import com.dalveno.redmin.R;

import app.api.ZaltaRoService;

import app.task.ApiCallback;
import app.task.BaseTask;
import app.task.EmptyResult;
import app.task.ResultEvent;
import app.task.ResultListener;

import app.exception.MissingFieldException;

import app.util.DialogUtils;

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
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    public void deleteZaltaRo(Long id) {
        // fetch data
        u_2 apiBuilder = ApiClientFactory.createDefaultService(context);
        b_2<DeleteSingleZaltaRoResponse> apiCall = apiBuilder.b(ZaltaRoService.class).deleteZaltaRo(id);
        // show progress
        showProgress();
        // track & execute call
        trackCall(apiCall);
        apiCall.z(new ApiCallback<DeleteSingleZaltaRoResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // Progress is hidden on both paths before the listener is called.
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(t_2<DeleteSingleZaltaRoResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleDeleteResponse(response.a());
            }
        });
    }
}
