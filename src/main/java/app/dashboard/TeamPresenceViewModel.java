/*
 * Holds the dashboard's team presence list as LiveData and records once, at construction, whether
 * the user has the team presence permission; callers post new lists or clear them, and observers
 * receive each posted value.
 */
package app.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.session.PermissionUtils;

import com.dalveno.generic.dto.microservice.TeamPresenceDetailsDto;

import java.util.List;

import model.Permission;

public class TeamPresenceViewModel extends AndroidViewModel {

    public MutableLiveData<List<TeamPresenceDetailsDto>> teamPresence = new MutableLiveData<>();
    private boolean teamPresenceEnabled = false;

    public TeamPresenceViewModel(Application application) {
        super(application);
        Context context = application.getApplicationContext();
        // Evaluated only here, so a permission change after creation is not reflected until a new
        // view model is built.
        teamPresenceEnabled = PermissionUtils.hasPermission(context, Permission.APP_DASHBOARD_TEAM_PRESENCE);
    }

    public LiveData<List<TeamPresenceDetailsDto>> getTeamPresence() {
        return teamPresence;
    }

    public boolean isTeamPresenceEnabled() {
        return teamPresenceEnabled;
    }

    public void clearTeamPresence() {
        setTeamPresence(null);
    }

    public void setTeamPresence(List<TeamPresenceDetailsDto> teamPresenceNow) {
        // postValue may be called from a background thread and delivers on the main thread, and of
        // several rapid posts only the last may reach observers. clearTeamPresence posts null, so
        // observers must handle null.
        this.teamPresence.postValue(teamPresenceNow);
    }
}
