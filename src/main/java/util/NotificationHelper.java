/*
 * Static-only: each cancel call fetches the NotificationManager anew and removes the untagged
 * notification posted under that id.
 */
package util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removing the app's notifications by id.
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static void cancel(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
