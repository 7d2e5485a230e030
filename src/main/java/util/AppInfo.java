/*
 * Reads the running app's package info through the application context on every getter call.
 * getAppVersion joins the name and the code: name 2.1 and code 45 give "2.1 (45)".
 */
package util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalveno.generic.DalveNoApplication;

/**
 * The installed app's version, as the manifest gives it.
 */
public class AppInfo {
    private static PackageInfo packageInfo() {
        try {
            android.content.Context context = DalveNoApplication.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always found, so this case is rethrown unchecked
            // rather than handled.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionCode() {
        // getLongVersionCode needs API level 28 or higher.
        return Long.toString(packageInfo().getLongVersionCode());
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName() + " (" + getVersionCode() + ")";
    }
}
