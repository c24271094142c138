// Stand-in: replaces the analytics SDK's small helpers (logging, building and encoding the custom
// dimension string); the SDK is served by no registry.
package support;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AwaitServiceContinuation {
    private AwaitServiceContinuation() {
    }

    public static void logError(String message) {
        Log.println(Log.ERROR, "rampart", message);
    }

    public static void trace(String message) {
        Log.println(Log.DEBUG, "rampart", message);
    }

    // key=value pairs joined by ",".
    public static String serialize(Map map) {
        StringBuilder sb = new StringBuilder();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    // flags are android.util.Base64 flags (2 = NO_WRAP).
    public static String encode(String value, int flags) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), flags);
    }
}
