/*
 * Subclasses supply only a key, a tag and the DashboardApi call. load builds the API service,
 * formats the day, enqueues the call, and on success checks the body and stores its data's text
 * under the key in KeyValueDao before passing the same text to the listener. A network failure, a
 * failed check, missing data or a failed save all report an EmptyResult with the same tag, so the
 * listener can tell the cards apart by tag.
 */
package dashcard;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.response.DashboardCardResponse;

import java.util.Calendar;

import api.DashboardApi;
import app.session.ApiClientFactory;
import dao.KeyValueDao;
import exception.MissingFieldException;
import retrofit2.Call;
import retrofit2.Response;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;
import util.DateUtils;

/**
 * Loads one dashboard card's summary for a day and keeps it, as JSON, in the key-value table
 * under the card's key, where the dashboard observes it. The listener gets the JSON text, or an
 * EmptyResult when the server gives no summary.
 */
public abstract class DashboardCardLoader extends BaseTask {
    private final String key;
    private final Integer tag;

    protected DashboardCardLoader(Context context, ResultListener listener, String key, Integer tag) {
        super(context, listener);
        this.key = key;
        this.tag = tag;
    }

    protected abstract Call<DashboardCardResponse> request(DashboardApi api, String date);

    public void load(Calendar date) {
        // A new service is created from the context on every load, and the day is sent as
        // DateUtils.formatDate's text.
        Call<DashboardCardResponse> call = request(ApiClientFactory.createDefaultService(context).create(DashboardApi.class),
                DateUtils.formatDate(date));
        addCall(call);
        call.enqueue(new ApiCallback<DashboardCardResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Network failure: nothing is written, so the key's earlier value stays with its
                // observers.
                listener.onResult(new ResultEvent(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<DashboardCardResponse> response) {
                try {
                    // checkResponse or the null check throws on a bad body, and the catch turns
                    // that, or a failed save, into an EmptyResult without touching the stored
                    // value.
                    checkResponse(response.body());
                    if (response.body().getData() == null) throw new MissingFieldException(errorContext, "Data");
                    // The data's toString is what gets stored. It is saved before the listener is
                    // called, so observers of the key and the listener see the same text.
                    String json = response.body().getData().toString();
                    KeyValueDao.getInstance(DalveNoApplication.getInstance().getDatabase()).save(key, json);
                    listener.onResult(new ResultEvent(json, tag));
                } catch (Exception e) {
                    listener.onResult(new ResultEvent(new EmptyResult(), tag));
                }
            }
        });
    }
}
