/*
 * Gathers the device facts sent with requests: a per-installation random id kept through
 * Preferences, build strings, the IMEI, the battery charge, and whether GPS, mobile data and Wi-Fi
 * are on. Each method reads its system service or Build field afresh on every call. A missing
 * service or a refused permission becomes null, an empty text or false instead of an exception.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * What the request headers tell the server about this device.
 */
public class DeviceInfo {
    /** A random id made on first use and kept in preferences. */
    public static String getDeviceUuid(Context context) {
        String uuid = Preferences.getString(context, "PREF_DEVICE_UUID", null);
        // The id is made once and stored; later calls read it back until the preferences are
        // cleared, after which a new id is made.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            Preferences.putString(context, "PREF_DEVICE_UUID", uuid);
        }
        return uuid;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** The phone's IMEI, or null where the system keeps it from the app (no permission, Android 10 on). */
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // From API 26 getImei replaces the older getDeviceId; both need the phone-state
            // permission, hence the SecurityException catch.
            return manager == null ? null : Build.VERSION.SDK_INT >= 26 ? manager.getImei() : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The charge level in percent, or an empty text when the system does not report it. */
    public static String getBatteryStatus(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing to later ones.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return "";
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to percent with integer division: level 45 of scale 50 gives 45 *
        // 100 / 50 = "90%"; a missing extra (-1) or a zero scale gives an empty text.
        return level < 0 || scale <= 0 ? "" : (level * 100 / scale) + "%";
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Whether mobile data is switched on. */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager != null && manager.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
}
