/*
 * Adapts Retrofit's two-argument Callback to one-argument hooks. onResponse forwards every HTTP
 * response, error statuses included, to onSuccess. onFailure forwards the Throwable of a call that
 * got no response. Both hooks do nothing by default.
 */
package task;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback whose tasks override only the hooks they need: onSuccess for every answer
 * the server sends, onFailure when none arrives.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    protected final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit calls this for any HTTP status, so onSuccess must check the body itself.
        onSuccess(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public void onSuccess(Response<T> response) {
    }

    public void onFailure(Throwable t) {
    }
}
