/*
 * Gives the team presence endpoint to DashboardCardLoader. The constructor passes the
 * TEAM_PRESENCE_SUMMARY key and the tag, and request asks getTeamPresence for the given date
 * string.
 */
package teampresence;

import android.content.Context;

import com.dalveno.generic.response.DashboardCardResponse;

import api.DashboardApi;
import dashcard.DashboardCardLoader;
import retrofit2.Call;
import task.ResultListener;

/** The team's presence on a day: its size and how many of it attended, kept under TEAM_PRESENCE_SUMMARY in the key-value table. */
public class TeamPresenceLoader extends DashboardCardLoader {
    /**
     * The hash of the class name, so every instance shares one tag that listeners can match.
     */
    public static Integer TAG = TeamPresenceLoader.class.getName().hashCode();

    public TeamPresenceLoader(Context context, ResultListener listener) {
        super(context, listener, "TEAM_PRESENCE_SUMMARY", TAG);
    }

    @Override
    protected Call<DashboardCardResponse> request(DashboardApi api, String date) {
        return api.getTeamPresence(date);
    }
}
