/*
 * Registers the app's notification channel on API 26 and later, using names from string resources,
 * and returns its id; older versions get null because channels do not exist there.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public class NotificationUtil {

    /**
     * Creates notification channel
     *
     * @param context, app context
     */
    public static String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            String channelId = context.getString(R.string.channel_id);
            String channelName = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);

            // Default importance gives sound but no heads-up popup.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not duplicate it, so this can run
            // before every notification.
            notificationManager.createNotificationChannel(mChannel);

            return channelId;
        }

        return null;
    }

}
