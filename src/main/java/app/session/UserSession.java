/*
 * Stores the signed-in user as one JSON string under PREF_USER, and every user getter parses that
 * string again on each call. saveUser also spreads the user's permissions and modules into
 * per-name preference booleans. saveSettings replaces the organization settings in SettingsPrefs.
 * A few other values, the profile image URL, the app info and the subordinate flag, are written
 * under their own keys.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;

import util.Preferences;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import java.util.List;
import model.FeatureFlag;
import model.Permission;

/**
 * The signed-in user's details kept in preferences.
 */
public class UserSession {
    /**
     * Sent with every request; empty until the user's details are stored. A header takes printable
     * ASCII only, so every other character is written as a JSON unicode escape.
     */
    public static String getUserInfo(Context context) {
        StringBuilder ascii = new StringBuilder();
        for (char c : Preferences.getString(context, "PREF_USER", "").toCharArray()) {
            ascii.append(c >= ' ' && c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return ascii.toString();
    }

    /**
     * Keeps the user and, when the user carries them, the permissions of its role and its
     * modules as the preference booleans that PermissionUtils and ModuleUtils read.
     */
    public static void saveUser(Context context, UserDTO user) {
        // user must not be null, because its permissions and modules are read right after it is
        // serialized.
        Preferences.putString(context, "PREF_USER", new Gson().toJson(user));
        // Example: a list holding only EDIT_PRIMARY_ORDER's name sets that flag true and every
        // other Permission false. A null list leaves earlier flags untouched, while an empty list
        // sets them all false. Modules below follow the same rule.
        if (user.getPermissions() != null) {
            for (Permission permission : Permission.values()) {
                PermissionUtils.setBooleanPreference(context, permission.getName(),
                        user.getPermissions().contains(permission.getName()));
            }
        }
        if (user.getModules() != null) {
            for (FeatureFlag module : FeatureFlag.values()) {
                ModuleUtils.setBooleanPreference(context, module.getName(), user.getModules().contains(module.getName()));
            }
        }
    }

    /** The stored user, or null before the first sync stores one. */
    public static UserDTO getUser(Context context) {
        // Gson returns null for a null string, which is how an absent user reaches callers. Each
        // call parses the stored JSON again.
        return new Gson().fromJson(Preferences.getString(context, "PREF_USER", null), UserDTO.class);
    }

    public static Long getUserId(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getId();
    }

    /** The organisation of the stored user, or null before one is stored. */
    public static Long getOrgId(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getOrgId();
    }

    public static void saveProfileImageUrl(Context context, String url) {
        Preferences.putString(context, "PREF_PROFILE_IMAGE_URL", url);
    }

    public static String getUserName(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getUserName();
    }

    public static String getUserCode(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getUserCode();
    }

    public static String getDesignation(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getDesignation();
    }

    public static String getUserRoleName(Context context) {
        UserDTO user = getUser(context);
        return user == null || user.getUserRole() == null ? null : user.getUserRole().getUserRoleName();
    }

    public static String getUserType(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getUserType();
    }

    /** The rank of the market level of the user's role; -1 when there is none. */
    public static int getMarketLevelRank(Context context) {
        UserDTO user = getUser(context);
        // getMarketLevelId uses 0, not -1, for the same missing case.
        if (user == null || user.getUserRole() == null || user.getUserRole().getMarketLevel() == null) return -1;
        Integer rank = user.getUserRole().getMarketLevel().getRank();
        return rank == null ? -1 : rank;
    }

    public static boolean isFieldForce(Context context) {
        UserDTO user = getUser(context);
        // A null fieldForce counts as false.
        return user != null && Boolean.TRUE.equals(user.getFieldForce());
    }

    /** Whether the user's attendance is kept: the attendance module is enabled for the user. */
    public static boolean isUserAttendanceEnabled(Context context) {
        return ModuleUtils.isModuleEnabled(context, FeatureFlag.USER_ATTENDANCE);
    }

    /** Keeps the organization's settings, each under its name, in place of earlier ones. */
    public static void saveSettings(Context context, List<ModularSettingsDTO> settings) {
        // Settings are reset to defaults first, so a name missing from the new list gets its
        // default back rather than an earlier value. A null list leaves only the defaults.
        SettingsPrefs.initSettings(context);
        if (settings != null) {
            for (ModularSettingsDTO setting : settings) {
                SettingsPrefs.saveSettingByType(context, setting.getName(), setting.getValue(), setting.getType());
            }
        }
    }

    public static void saveAppInfo(Context context, AndroidAppInfoDto appInfo) {
        Preferences.putObject(context, "PREF_APP_INFO", appInfo);
    }

    public static void setHasSubordinates(Context context, boolean hasSubordinates) {
        Preferences.putBoolean(context, "PREF_HAS_SUBORDINATES", hasSubordinates);
    }

    /** The id of the market level of the user's role; 0 when there is none. */
    public static int getMarketLevelId(Context context) {
        UserDTO user = getUser(context);
        if (user == null || user.getUserRole() == null || user.getUserRole().getMarketLevel() == null
                || user.getUserRole().getMarketLevel().getId() == null) return 0;
        // intValue keeps the low 32 bits, so only ids that fit in an int come back unchanged.
        return user.getUserRole().getMarketLevel().getId().intValue();
    }

    /** The same market level as a Long. */
    public static Long getHierarchyId(Context context) {
        // Never null: a missing level gives 0L. Example: a level id of 7 gives 7L.
        return (long) getMarketLevelId(context);
    }
}
