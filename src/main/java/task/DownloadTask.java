/*
 * Turns one SyncApi endpoint into a task. Subclasses either pass a function that picks the call,
 * or override request to build one with a body, and may override onData to store the data before
 * it is reported. fetchData builds the service and gets the call from request, then enqueues it.
 * The success path runs checkResponse and the null-data check, then hands onData's return value to
 * the listener under the tag.
 */
package task;

import android.content.Context;

import com.dalveno.generic.response.DataResponse;
import com.dalveno.redmin.R;

import java.util.function.Function;

import api.SyncApi;
import app.session.ApiClientFactory;
import exception.MissingFieldException;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtils;

/**
 * One download of the sync: a call of the backend whose Data goes to the listener under the
 * task's tag; a refused answer gets an error dialog and, like a call that got no answer, an
 * EmptyResult.
 */
public abstract class DownloadTask<D> extends BaseTask {
    private final Integer tag;
    /**
     * May be null only in subclasses that override request, since the default request is the one
     * place that applies it.
     */
    private final Function<SyncApi, Call<DataResponse<D>>> request;

    protected DownloadTask(Context context, ResultListener listener, Integer tag,
                           Function<SyncApi, Call<DataResponse<D>>> request) {
        super(context, listener);
        this.tag = tag;
        this.request = request;
    }

    /** The call to make; tasks that send a request body build it here. */
    protected Call<DataResponse<D>> request(SyncApi api) {
        return request.apply(api);
    }

    /** What the listener gets: the data itself unless the task keeps it first. */
    protected Object onData(D data) {
        return data;
    }

    @Override
    public void fetchData() {
        // request is called before the dialog shows, so any field it uses, such as a request body,
        // must already be set by now.
        Call<DataResponse<D>> call = request(ApiClientFactory.createBizService(context).create(SyncApi.class));
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DataResponse<D>>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }

            @Override
            public void onSuccess(Response<DataResponse<D>> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    D data = response.body().getData();
                    if (data == null) {
                        throw new MissingFieldException(errorContext, "Data");
                    }
                    // onData runs inside the try, so an exception from it, for example while
                    // saving, shows the error dialog and reports an EmptyResult instead of the
                    // data.
                    report(onData(data));
                } catch (Exception exception) {
                    // The dialog shows the message of whichever check failed, such as the server's
                    // status message.
                    DialogUtils.showDialog(context, R.string.dialog_title_error, exception.getMessage());
                    report(new EmptyResult());
                }
            }
        });
    }

    /**
     * Skips the report when the task was built without a listener.
     */
    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new ResultEvent(result, tag));
        }
    }
}
