package app.logging;

import android.os.SemSystemProperties;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public abstract class DebugLog {
    /**
     * Logged at INFO (4) only when debugEnabled. The flag is fixed at class load, so a property
     * change needs a restart.
     */
    public static void debugLog(String message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        if (debugEnabled) {
            Log.println(4, "rampart", message);
        }
    }

    // True on non-shipping, userdebug and eng builds.
    public static final boolean debugEnabled = Intrinsics.areEqual(SemSystemProperties.get("ro.product_ship", ""), "false") || Intrinsics.areEqual(SemSystemProperties.get("ro.build.type", ""), "userdebug") || Intrinsics.areEqual(SemSystemProperties.get("ro.build.type", ""), "eng");

    // Other names its callers use for the same log call and flag.
    public static void d(String message) {
        debugLog(message);
    }

    public static void log(String message) {
        debugLog(message);
    }

    public static final boolean enabled = debugEnabled;
}
