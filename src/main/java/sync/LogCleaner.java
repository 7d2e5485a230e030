/*
 * Deletes every event_log row whose time is more than seven days before now, then records now
 * through AppPrefs. The cutoff and the recorded time come from the same timestamp.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;

import app.session.AppPrefs;

/** Deletes the event log entries older than a week, and notes when it did. */
public class LogCleaner {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private final Context context;

    public LogCleaner(Context context) {
        this.context = context;
    }

    public void cleanup() {
        long now = System.currentTimeMillis();
        ((DalveNoApplication) context.getApplicationContext()).getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM event_log WHERE time < ?", new Object[]{now - WEEK_MILLIS});
        // This is reached only after execSQL returns, so a failed delete leaves the last delete
        // time unchanged.
        AppPrefs.setLastLogDeleteTime(context, now);
    }
}
