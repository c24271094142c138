package analytics;

/** Stand-in for the analytics SDK's configuration (no registry serves the SDK). */
public class AnalyticsConfiguration {
    public int flags;
    public String trackingId;
    public String version;
    public boolean enabled;
}
