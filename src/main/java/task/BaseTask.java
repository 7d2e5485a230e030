/*
 * Provides the shared machinery of server tasks: a progress dialog shown only over an Activity, a
 * list of started calls, one response check, and two helpers that enqueue a call and turn its
 * answer into one ResultEvent. Both helpers show the dialog, record the call and enqueue it. On
 * either callback they hide the dialog and then run checkResponse before reading data. reportData
 * reports a refusal with no dialog, while reportSuccess shows an error dialog first and skips the
 * report when there is no listener.
 */
package task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DataResponse;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import exception.MissingFieldException;
import exception.ServerException;
import exception.TokenRefreshedException;
import network.TokenRefresher;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtils;
import util.StringUtils;

/**
 * A server task: it calls the backend and reports one ResultEvent to its listener. Subclasses
 * start their work in execute() or fetchData(); execute() runs fetchData() unless overridden.
 */
public abstract class BaseTask {
    protected Context context;
    protected ResultListener listener;
    /** Names the task in the messages of its MissingFieldExceptions. */
    protected String errorContext = getClass().getSimpleName();
    /**
     * Defaults to true; a task turns it off before it starts, so no dialog is shown.
     */
    private boolean showProgress = true;
    /**
     * Non-null only while a dialog is up. showProgress checks it, so a second call shows no second
     * dialog, and hideProgress clears it.
     */
    private ProgressDialog progressDialog;
    private final List<Call<?>> calls = new ArrayList<>();

    public BaseTask(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Subclasses that need input first, such as a body or a database, set it in their own entry
     * method and then call this.
     */
    public void execute() {
        fetchData();
    }

    public void fetchData() {
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /** Shows this task's progress dialog over the screen that started it, unless told not to. */
    protected void showProgress() {
        // A dialog needs an Activity context, so with any other context the task runs without one.
        if (showProgress && context instanceof Activity && progressDialog == null) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // the call is open.
            progressDialog = ProgressDialog.show(context, "",
                    context.getString(R.string.progress_dialog_message), true, false);
        }
    }

    /**
     * Calling this again does nothing, because the field is cleared after dismiss.
     */
    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Keeps the calls the task has started. */
    protected void addCall(Call<?> call) {
        calls.add(call);
    }

    /**
     * Refuses a missing answer, an expired token (after asking for a new one) and any status but
     * 200, as the screens' checkResponse does.
     */
    protected void checkResponse(BaseResponse response) throws TokenRefreshedException, ServerException {
        // Retrofit leaves body() null for a non-2xx HTTP status, so such an answer ends here with
        // the Response field named as missing.
        if (response == null) {
            throw new MissingFieldException(errorContext, "Response");
        } else if (StringUtils.isEqual(response.getError(), "invalid_token")) {
            // Nothing here retries the task: the exception reaches the helper's catch, which
            // reports an EmptyResult.
            TokenRefresher.refresh(context);
            throw new TokenRefreshedException(context.getString(R.string.common_refresh_token_updated));
        } else if (response.getStatusCode() != 200) {
            // For example, status 500 with an empty message throws with the internal-server-error
            // string, and status 404 with "Not found" throws with that text.
            String error = response.getStatusMessage();
            if (StringUtils.isEmpty(error)) {
                error = context.getString(R.string.common_internal_server_error);
            }
            throw new ServerException(error);
        }
    }

    /**
     * Sends the call under this task's progress dialog. The listener gets the answer's data under
     * the tag, or an EmptyResult when no answer arrives, the answer is refused or it has no data.
     */
    protected <R extends DataResponse<?>> void reportData(Call<R> call, Integer tag) {
        // Both callbacks hide the dialog before anything else, so it is gone before the listener
        // runs.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<R>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // The Throwable is dropped, so the EmptyResult carries no message.
                listener.onResult(new ResultEvent(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<R> response) {
                hideProgress();
                try {
                    // Throws for a null body, an invalid token or a non-200 status, and all of
                    // these land in the catch below.
                    checkResponse(response.body());
                    // A body without data counts as a failure: status 200 with null data gives an
                    // EmptyResult, while an empty list passes.
                    if (response.body().getData() == null) throw new MissingFieldException(errorContext, "Data");
                    listener.onResult(new ResultEvent(response.body().getData(), tag));
                } catch (Exception e) {
                    // Unlike reportSuccess, this shows no error dialog, and the reason for the
                    // refusal is not passed on.
                    listener.onResult(new ResultEvent(new EmptyResult(), tag));
                }
            }
        });
    }

    /**
     * Sends the call under this task's progress dialog. The listener, when there is one, gets
     * whether the server reports success under the tag, or an EmptyResult when no answer arrives
     * or, after an error dialog, when the answer is refused.
     */
    protected void reportSuccess(Call<BaseSuccessResponse> call, Integer tag) {
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    if (response.body().getData() == null) throw new MissingFieldException(errorContext, "Data");
                    // Only a success field equal to Boolean.TRUE reports true; false and null both
                    // report false.
                    report(Boolean.TRUE.equals(response.body().getData().getSuccess()));
                } catch (Exception e) {
                    // The dialog shows the exception's message, such as the server's status
                    // message or the token-refreshed text.
                    DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                    report(new EmptyResult());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A call that got no answer shows no dialog here, only the EmptyResult.
                report(new EmptyResult());
            }

            // Both callbacks share this, so the null-listener check lives in one place.
            private void report(Object result) {
                if (listener != null) {
                    listener.onResult(new ResultEvent(result, tag));
                }
            }
        });
    }
}
