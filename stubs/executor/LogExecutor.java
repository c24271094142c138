// Stand-in: replaces the analytics SDK's single-thread log executor (the SDK is served by no
// registry).
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogExecutor {
    private static LogExecutor instance;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LogExecutor() {
    }

    public static synchronized LogExecutor getInstance() {
        if (instance == null) {
            instance = new LogExecutor();
        }
        return instance;
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
