// Stand-in: replaces the analytics SDK's log sender (the SDK is served by no registry). Plain: the
// event is written to the device log instead of being uploaded.
package transport;

import android.util.Log;

import java.util.Map;

public final class LogSender {
    public void send(Map data) {
        Log.println(Log.DEBUG, "rampart", "LogSender: send: " + data);
    }
}
