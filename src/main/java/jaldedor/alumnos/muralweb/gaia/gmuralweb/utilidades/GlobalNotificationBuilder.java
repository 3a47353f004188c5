package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import androidx.core.app.NotificationCompat;

/**
 * Holds the last NotificationCompat.Builder process-wide so other code can update the same
 * notification. Value is null until it is first set.
 */
public class GlobalNotificationBuilder {

    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder;

    // block instantiation
    private GlobalNotificationBuilder() { }

    /**
     * Sets the NotificationCompat.Builder instance
     *
     * @param builder, notification builder instance
     */
    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder builder) {
        sGlobalNotificationCompatBuilder = builder;
    }

    /**
     * Gets the NotificationCompat.Builder instance
     *
     */
    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }
}
