// Stand-in: replaces the vendor's com.samsung.android.util.SemLog (not served by any registry).
// Hands on to android.util.Log.
package com.samsung.android.util;

import android.util.Log;

public final class SemLog {
    private SemLog() {
    }

    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }
}
