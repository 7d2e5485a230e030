/*
 * Registers the background notification channel with the system. Call it before posting any
 * notification on that channel id.
 */
package app.session;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dalveno.redmin.R;

/**
 * The notification channel the background checks post on, BACKGROUND_PULLER.
 */
public class NotificationChannels {
    public static void createChannel(Context context) {
        // Notification channels exist only from Android O (API 26); earlier versions post without
        // one, so nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel("BACKGROUND_PULLER",
                context.getString(R.string.notification_channel_background), NotificationManager.IMPORTANCE_DEFAULT);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
