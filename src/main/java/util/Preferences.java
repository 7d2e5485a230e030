/*
 * Wraps one private SharedPreferences file named after the package plus "_preferences", the name
 * Android gives an app's default preferences, so every key here shares that store. Writes use
 * apply(), which updates memory at once and saves to disk in the background, so a read straight
 * after a put sees the new value. Objects are stored as Gson JSON strings and read back with typed
 * getters.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.google.gson.Gson;

import java.util.List;

/**
 * Static access to the app's default shared preferences.
 */
public class Preferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Drops each key's stored value, so its reader falls back to its default. */
    public static void resetKeys(Context context, List<String> keys) {
        // All removals go through one editor and one apply, so they land together; an empty list
        // changes nothing.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }

    /** Stores the object as JSON; the typed getters below read it back. */
    public static void putObject(Context context, String key, Object value) {
        putString(context, key, new Gson().toJson(value));
    }

    public static CustomerDTO getCustomer(Context context, String key, CustomerDTO defaultValue) {
        String json = getString(context, key, null);
        // Only an absent key yields the default; anything stored under the key is handed to Gson
        // as a CustomerDTO.
        return json == null ? defaultValue : new Gson().fromJson(json, CustomerDTO.class);
    }

    public static DistributorDTO getDistributor(Context context, String key, DistributorDTO defaultValue) {
        String json = getString(context, key, null);
        return json == null ? defaultValue : new Gson().fromJson(json, DistributorDTO.class);
    }

    /** Drops every stored value: the signed-in user's data, permissions, modules and settings. */
    public static void clearAll(Context context) {
        // This also drops the device id that DeviceInfo.getDeviceUuid keeps here, so the next call
        // to it makes a new one.
        prefs(context).edit().clear().apply();
    }
}
