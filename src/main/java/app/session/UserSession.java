package app.session;

import android.content.Context;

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
        if (user == null || user.getUserRole() == null || user.getUserRole().getMarketLevel() == null) return -1;
        Integer rank = user.getUserRole().getMarketLevel().getRank();
        return rank == null ? -1 : rank;
    }

    public static boolean isFieldForce(Context context) {
        UserDTO user = getUser(context);
        return user != null && Boolean.TRUE.equals(user.getFieldForce());
    }

    public static boolean isUserAttendanceEnabled(Context context) {
        UserDTO user = getUser(context);
        return user != null && Boolean.TRUE.equals(user.getUserAttendanceEnabled());
    }

    /** The id of the market level of the user's role; 0 when there is none. */
    public static int getMarketLevelId(Context context) {
        UserDTO user = getUser(context);
        if (user == null || user.getUserRole() == null || user.getUserRole().getMarketLevel() == null
                || user.getUserRole().getMarketLevel().getId() == null) return 0;
        return user.getUserRole().getMarketLevel().getId().intValue();
    }

    /** The same market level as a Long. */
    public static Long getHierarchyId(Context context) {
        return (long) getMarketLevelId(context);
    }
}
