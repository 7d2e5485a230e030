/*
 * Points the card loader at DashboardApi's visit-and-order card, which DashboardCardLoader stores
 * under SUMMARY_OF_TEAM_WITH_VISIT and reports with TAG.
 */
package dashcard;

import android.content.Context;

import com.dalveno.generic.response.DashboardCardResponse;

import api.DashboardApi;
import retrofit2.Call;
import task.ResultListener;

/** The team's visits and orders on a day, kept under SUMMARY_OF_TEAM_WITH_VISIT in the key-value table. */
public class VisitOrderCardLoader extends DashboardCardLoader {
    /**
     * Hash of the class name. Listeners compare it with OrderCardLoader.TAG to route results.
     */
    public static Integer TAG = VisitOrderCardLoader.class.getName().hashCode();

    public VisitOrderCardLoader(Context context, ResultListener listener) {
        super(context, listener, "SUMMARY_OF_TEAM_WITH_VISIT", TAG);
    }

    @Override
    protected Call<DashboardCardResponse> request(DashboardApi api, String date) {
        return api.getVisitOrderCard(date);
    }
}
