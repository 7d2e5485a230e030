/*
 * Reads and writes typed settings in preferences, keyed by OrderOption names. The numeric getters
 * fall back to the option's declared default, parsed from its string. The boolean getters fall
 * back to false or to a value the caller supplies.
 */
package app.session;

import android.content.Context;

import enums.OrderOption;
import util.Preferences;
import util.StringUtils;

public class SettingsPrefs {

    public static void initSettings(Context context) {
        // Passes every OrderOption name to Preferences.resetKeys.
        Preferences.resetKeys(context, OrderOption.getNameList());
    }

    public static int getIntSetting(Context context, OrderOption option) {
        int defaultValue = 0;
        try {
            // A non-numeric default string is logged and replaced by 0. For example, a default of
            // "15" gives 15 when nothing is stored.
            defaultValue = Integer.parseInt(option.getDefaultValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The default is parsed before the null check, so a null context still returns the
        // option's default rather than 0.
        if (context == null) return defaultValue;
        return Preferences.getInt(context, option.getName(), defaultValue);
    }

    public static long getLongSetting(Context context, OrderOption option) {
        long defaultValue = 0;
        try {
            defaultValue = Long.parseLong(option.getDefaultValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (context == null) return defaultValue;
        return Preferences.getLong(context, option.getName(), defaultValue);
    }

    public static boolean getBooleanSetting(Context context, OrderOption option) {
        // The option's declared default is not consulted here; an unset key reads as false.
        if (context == null) return false;
        if (option == null) return false;
        return Preferences.getBoolean(context, option.getName(), false);
    }

    public static boolean getBooleanSettingOrDefault(Context context, OrderOption option, boolean defaultValue) {
        // A null context or option returns false, not the supplied default.
        if (context == null) return false;
        if (option == null) return false;
        return Preferences.getBoolean(context, option.getName(), defaultValue);
    }

    /**
     * The type name is matched ignoring case, and an unknown type stores nothing. A number that
     * fails to parse is logged and nothing is written. For BOOLEAN, any value other than "true"
     * (in any case) stores false.
     */
    public static void saveSettingByType(Context context, String key, String value, String type) {
        if (context == null) return;
        try {
            if (StringUtils.isEqualIgnoreCase(type, "BOOLEAN")) {
                Preferences.putBoolean(context, key, Boolean.parseBoolean(value));
            } else if (StringUtils.isEqualIgnoreCase(type, "INTEGER")) {
                Preferences.putInt(context, key, Integer.parseInt(value));
            } else if (StringUtils.isEqualIgnoreCase(type, "LONG")) {
                Preferences.putLong(context, key, Long.parseLong(value));
            } else if (StringUtils.isEqualIgnoreCase(type, "STRING")) {
                Preferences.putString(context, key, value);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

}
