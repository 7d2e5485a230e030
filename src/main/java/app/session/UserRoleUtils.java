/*
 * Checks another user's role and rank against the signed-in session. Role checks look for a role
 * id inside a comma-separated id list. Rank checks compare the user's market-level rank with the
 * session's rank.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.Arrays;

import enums.UserType;
import util.StringUtils;

public class UserRoleUtils {
    /**
     * Example: "3, 12,7" with 12 splits into "3", " 12" and "7"; " 12" trims to "12" and matches.
     * An empty list or a null id gives false.
     */
    public static boolean containsRoleId(String roleIdCsv, Long roleId) {
        if (roleIdCsv == null || roleIdCsv.isEmpty() || roleId == null) {
            return false;
        }
        String[] roleIds = roleIdCsv.split(",");

        return Arrays.stream(roleIds)
                .anyMatch(id -> matchesId(roleId, id));
    }

    private static boolean matchesId(Long roleId, String id) {
        // Compares decimal text, so "012" does not match 12.
        return id.trim().equals(roleId+"");
    }

    public static boolean isRestrictedByRank(Context context, UserDTO user){
        boolean isUserAllowed = false;

        if (user == null) {
            return isUserAllowed;
        }
        String enumName = user.getUserType();
        // Returns true at once unless both the given user and the session user are organisation
        // users. The rank comparison below applies only between organisation users.
        if ((!StringUtils.isEqual(enumName, UserType.ORGANIZATION_USER.name())) ||
                (!StringUtils.isEqual(UserSession.getUserType(context),UserType.ORGANIZATION_USER.name()))) {

            return true;
        }

        UserRoleDTO userRole = user.getUserRole();
        if (userRole == null) {
            return false;
        }

        MarketLevelDTO marketLevel = userRole.getMarketLevel();
        if (marketLevel == null) {
            return false;
        }

        Integer userRank = marketLevel.getRank();
        int rank = UserSession.getMarketLevelRank(context);

        // A session rank of -1 or a missing user rank gives false.
        if(rank == -1|| userRank == null){
            return false;
        }

        // True only when the session rank is numerically lower than the user's. For example,
        // session rank 2 and user rank 3 gives true, while equal ranks fall through to false.
        if (rank < userRank) {
            return true;
        }


        return isUserAllowed;
    }

    /**
     * Checks the user's role id against the subordinate role list stored in AppPrefs. A null user
     * or a null role gives false.
     */
    public static boolean isUserRoleAllowed(Context context, UserDTO user){
        if (user == null) {
            return false;
        }
        // No stored role list means no user is allowed, because containsRoleId rejects an empty
        // list.
        String allowedUserRoles = AppPrefs.getSubordinateRoleList(context);

        BaseEntityDTO userRole = user.getUserRole();
        if (userRole != null) {
          return containsRoleId(allowedUserRoles, userRole.getId());
        }

        return false;
    }

}
