/*
 * Lets screens check whether the signed-in user's org code equals an organization constant's name,
 * as stored in UserSession.
 */
package constant;

import android.content.Context;

import app.session.UserSession;

import com.dalveno.generic.dto.UserDTO;

/**
 * An organization whose screens differ from the others, told by the signed-in user's
 * organization code.
 */
public enum Organization {
    RTM;

    public static boolean isOrgCodeMatched(Context context, Organization organization) {
        UserDTO user = UserSession.getUser(context);
        // False when the session holds no user; the match is exact and case-sensitive, so an org
        // code of "rtm" does not match RTM.
        return user != null && organization.name().equals(user.getOrgCode());
    }
}
