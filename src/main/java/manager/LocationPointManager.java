/*
 * getPoints parses the stored JSON list anew on every call and only reads; it never writes or
 * clears the stored points.
 */
package manager;

import android.content.Context;

import com.dalveno.generic.dto.LocationPointDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import util.Preferences;

/**
 * The location points the device has gathered and not yet sent, kept as JSON in the preferences
 * under LOCATION_POINTS. (What gathers them, the app's location service, is not in this source.)
 */
public class LocationPointManager {
    private final Context context;

    public LocationPointManager(Context context) {
        this.context = context;
    }

    public List<LocationPointDTO.PointDTO> getPoints() {
        // A missing entry gives a new empty list, so a fresh install yields no points. The
        // TypeToken keeps the element type, so Gson builds PointDTO objects rather than generic
        // maps.
        String json = Preferences.getString(context, "LOCATION_POINTS", null);
        return json == null ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<List<LocationPointDTO.PointDTO>>() {}.getType());
    }
}
