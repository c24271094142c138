package analytics;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's entry point (no registry serves the SDK): initialize keeps the
 * configuration, which the app reads back to initialise only once.
 */
public final class AnalyticsManager {
    public static AnalyticsManager instance;
    public Client client;

    public static final class Client {
        public Object configuration;
    }

    public static synchronized void initialize(Application application, AnalyticsConfiguration configuration) {
        AnalyticsManager manager = new AnalyticsManager();
        manager.client = new Client();
        manager.client.configuration = configuration;
        instance = manager;
        Log.d("rampart", "AnalyticsManager: initialized, version " + configuration.version);
    }
}
