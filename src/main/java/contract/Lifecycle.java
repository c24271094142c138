/*
 * A start and stop pair shared by ContextCloseable and ExtendedCallbacks.
 */
package contract;

public interface Lifecycle {
    void start();

    void stop();
}
