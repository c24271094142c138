// Stand-in: replaces the analytics SDK's exception (the SDK is served by no registry). Unchecked,
// as AnalyticsLogger catches it around calls that declare nothing.
package analytics;

public class AnalyticsException extends RuntimeException {
    public AnalyticsException(String message) {
        super(message);
    }
}
