/*
 * Answers permission questions by reading boolean preferences keyed by each permission's name,
 * treating an absent value as not granted, and stores such flags.
 */
package app.session;

import android.content.Context;

import model.Permission;
import util.Preferences;
import util.StringUtils;

public class PermissionUtils {

	/**
	 * @return Whether user has permission or not
	 */
	public static boolean hasPermission(Context context, Permission perm) {
		if(context == null) return false;
		if(perm == null) return false;
		return Preferences.getBoolean(context, perm.getName(), false);
	}
	
	public static boolean hasAllPermissions(Context context, Permission ...perms) {
		if(context == null) return false;
		// An empty argument list counts as not granted, rather than being vacuously true;
		// otherwise the check stops at the first permission that is missing.
		if(perms.length == 0) return false;
		for (Permission p : perms) {
			boolean b = hasPermission(context, p);
			if(!b) return false;
		}
		return true;
	}

	public static boolean hasAnyPermission(Context context, Permission ...perms) {
		if(context == null) return false;
		for (Permission p : perms) {
			// Unlike hasAllPermissions, each flag is read directly instead of through
			// hasPermission. With no arguments the loop never runs and the result is false.
			boolean b = Preferences.getBoolean(context, p.getName(), false);
			if(b) return true;
		}
		return false;
	}

	public static boolean hasEitherPermission(Context context, Permission p1, Permission p2) {
		if(context == null) return false;
		// The second flag is read only when the first is false.
		return Preferences.getBoolean(context, p1.getName(), false) || Preferences.getBoolean(context, p2.getName(), false);
	}
	
	/**
	 * Sets boolean value for a preference key
	 */
	public static void setBooleanPreference(Context context, String key, Boolean value) {
		if(context == null) return;
		if(StringUtils.isEmpty(key)) return;
		// A null value is stored as false, so clearing a flag and never setting it read back the
		// same.
		if(value == null) value = Boolean.FALSE;
		Preferences.putBoolean(context, key, value);
	}
}
