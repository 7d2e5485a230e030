/*
 * Persists one location point in the private "last_location_pref" preferences and rebuilds it
 * later. The point can then be reused when no fresh fix is available.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.LocationPointDTO;

import util.DateUtils;

public final class LastLocationStore {

    /**
     * Returns null unless both coordinates are stored and parse as doubles. Accuracy defaults to
     * 0, and the location time is the moment of reading, because no time is saved.
     */
    public static LocationPointDTO.PointDTO getLastLocation(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("last_location_pref", Context.MODE_PRIVATE);

        String latStr = sp.getString("lat", null);
        String lngStr = sp.getString("lng", null);

        if (latStr == null || lngStr == null) return null;

        LocationPointDTO.PointDTO p = new LocationPointDTO.PointDTO();
        try {
            p.setLatitude(Double.parseDouble(latStr));
            p.setLongitude(Double.parseDouble(lngStr));
        } catch (NumberFormatException e) {
            return null;
        }

        p.setAccuracy((double) sp.getFloat("accuracy", 0f));
        p.setAddress(sp.getString("address", null));
        p.setBatteryStatus(sp.getString("battery_status", null));
        p.setLocationTime(DateUtils.toDateTime(System.currentTimeMillis()));
        return p;
    }

    public static void saveLastLocation(Context context, LocationPointDTO.PointDTO p) {
        if (p == null) return;

        // Coordinates are saved as strings via String.valueOf, which keeps full double precision
        // that a float preference would lose. A null accuracy is stored as 0, and apply() writes
        // in the background.
        context.getApplicationContext()
                .getSharedPreferences("last_location_pref", Context.MODE_PRIVATE)
                .edit()
                .putString("lat", String.valueOf(p.getLatitude()))
                .putString("lng", String.valueOf(p.getLongitude()))
                .putFloat("accuracy", p.getAccuracy() == null ? 0f : p.getAccuracy().floatValue())
                .putString("address", p.getAddress())
                .putString("battery_status", p.getBatteryStatus())
                .apply();
    }
}
