package app.logging;

import android.os.SemSystemProperties;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public abstract class DebugLog {
    /**
     * Logged at INFO only when debugEnabled. The flag is fixed at class load, so a property
     * change needs a restart.
     */
    public static void debugLog(String message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        if (debugEnabled) {
            Log.println(Log.INFO, "rampart", message);
        }
    }

    // True on non-shipping, userdebug and eng builds.
    public static final boolean debugEnabled = Intrinsics.areEqual(SemSystemProperties.get("ro.product_ship", ""), "false") || Intrinsics.areEqual(SemSystemProperties.get("ro.build.type", ""), "userdebug") || Intrinsics.areEqual(SemSystemProperties.get("ro.build.type", ""), "eng");
}
