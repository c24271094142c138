package app.logging;

import com.samsung.android.util.SemLog;

public final class RampartLog {
    /**
     * Logs at ERROR (6) under "rampart" on every build type.
     */
    public static final void printLog(String msg) {
        SemLog.println(6, "rampart", msg);
    }
}
