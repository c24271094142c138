// Stand-in: replaces the analytics SDK's tracker singleton (the SDK is served by no registry).
// Plain: it holds a sender that only logs what it would send.
package analytics;

import transport.LogSender;

public final class Tracker {
    // Set once the SDK is configured; AnalyticsLogger creates it lazily on "user" builds.
    public static Tracker instance;

    public final LogSender sender;

    public Tracker(Object application, Object configuration) {
        this.sender = new LogSender();
    }
}
