/*
 * Writes each message at debug level under one fixed Logcat tag.
 */
package logging;

import android.util.Log;

/** The app's debug log. */
public class AppLogger {
    public static void log(String message) {
        Log.d("Redmin", message);
    }
}
