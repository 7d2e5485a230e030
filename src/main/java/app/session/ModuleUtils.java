/*
 * Reads and writes feature-module switches kept as boolean preferences through util.Preferences.
 */
package app.session;

import android.content.Context;

import model.FeatureFlag;
import util.Preferences;
import util.StringUtils;

public class ModuleUtils {

  public static boolean isModuleEnabled(Context context, FeatureFlag module) {
    if (context == null) return false;
    // The flag is looked up by the module's name and defaults to false when no value was ever
    // stored.
    return Preferences.getBoolean(context, module.getName(), false);
  }

  /**
   * Sets boolean value for a feature flag
   */
  public static void setBooleanPreference(Context context, String key, Boolean value) {
    if (context == null) return;
    if (StringUtils.isEmpty(key)) return;
    // A null value is stored as false, so a cleared flag reads back the same as one that was never
    // set.
    if (value == null) value = Boolean.FALSE;
    Preferences.putBoolean(context, key, value);
  }
}
