package scheduling;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's upload alarms (no registry serves the SDK). The stand-in SDK
 * writes events to the device log instead of uploading them, so there is nothing to upload: the
 * calls are logged.
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void registerAlarms(Context context) {
        Log.d("rampart", "AlarmScheduler: registerAlarms (events are logged, not uploaded)");
    }

    public static void scheduleAlarms(Context context) {
        Log.d("rampart", "AlarmScheduler: scheduleAlarms (events are logged, not uploaded)");
    }
}
