package app.logging;

import android.util.Log;

import com.samsung.android.util.SemLog;

public final class RampartLog {
    /**
     * Logs at ERROR under "rampart" on every build type.
     */
    public static final void printLog(String msg) {
        SemLog.println(Log.ERROR, "rampart", msg);
    }
}
