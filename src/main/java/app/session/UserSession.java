package app.session;

import android.content.Context;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;

import util.Preferences;

/**
 * The signed-in user's details kept in preferences.
 */
public class UserSession {
    /** Sent with every request; empty until the user's details are stored. */
    public static String getUserInfo(Context context) {
        return Preferences.getString(context, "PREF_USER_INFO", "");
    }

    public static void saveUser(Context context, UserDTO user) {
        Preferences.putString(context, "PREF_USER", new Gson().toJson(user));
    }

    /** The stored user, or null before the first sync stores one. */
    public static UserDTO getUser(Context context) {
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

    /** The signed-in user's full name; null before the user is stored. */
    public static String getUserName(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getFullName();
    }

    /** The signed-in user's designation. */
    public static String getUserTitle(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getDesignation();
    }

    /** The line under the user's name on the dashboard: the user's code. */
    public static String getSubtitle(Context context) {
        UserDTO user = getUser(context);
        return user == null ? null : user.getUserCode();
    }

    /** The market level of the user's first market, 0 when the user has none. */
    public static int getMarketLevelId(Context context) {
        UserDTO user = getUser(context);
        if (user == null || user.getMarketList() == null || user.getMarketList().isEmpty()) return 0;
        MarketDTO market = user.getMarketList().get(0);
        return market.getMarketLevel() == null || market.getMarketLevel().getId() == null ? 0 : market.getMarketLevel().getId().intValue();
    }

    /** The same market level as a Long. */
    public static Long getHierarchyId(Context context) {
        return (long) getMarketLevelId(context);
    }
}
