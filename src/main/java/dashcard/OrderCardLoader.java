/*
 * Points the card loader at DashboardApi's order card, which DashboardCardLoader stores under
 * SUMMARY_OF_TEAM and reports with TAG.
 */
package dashcard;

import android.content.Context;

import com.dalveno.generic.response.DashboardCardResponse;

import api.DashboardApi;
import retrofit2.Call;
import task.ResultListener;

/** The team's orders on a day: their count and amount, kept under SUMMARY_OF_TEAM in the key-value table. */
public class OrderCardLoader extends DashboardCardLoader {
    /**
     * Hash of the class name. Listeners compare it to tell this card's result from the other
     * card's.
     */
    public static Integer TAG = OrderCardLoader.class.getName().hashCode();

    public OrderCardLoader(Context context, ResultListener listener) {
        super(context, listener, "SUMMARY_OF_TEAM", TAG);
    }

    @Override
    protected Call<DashboardCardResponse> request(DashboardApi api, String date) {
        return api.getOrderCard(date);
    }
}
