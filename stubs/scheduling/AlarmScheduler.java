package scheduling;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's log-upload scheduler (no registry serves the SDK). The SDK's
 * alarms schedule uploads of its logs; this plain stand-in uploads nothing, so they do nothing.
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void registerAlarms(Context context) {
    }

    public static void scheduleAlarms(Context context) {
    }
}
