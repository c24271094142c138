// Stand-in: replaces the analytics SDK's send task (the SDK is served by no registry). A task
// queued without data sends nothing.
package tasks;

import java.util.Map;

import transport.LogSender;

public final class SendLogTask implements Runnable {
    public LogSender sender;
    public Map data;

    @Override
    public void run() {
        if (sender != null && data != null) {
            sender.send(data);
        }
    }
}
