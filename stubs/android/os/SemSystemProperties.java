// Stand-in: replaces the vendor's android.os.SemSystemProperties (not served by any registry).
// Hands on to the framework's android.os.SystemProperties.
package android.os;

public final class SemSystemProperties {
    private SemSystemProperties() {
    }

    public static String get(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return SystemProperties.getInt(key, defaultValue);
    }

    // The device's sales code; empty when the property is unset.
    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code", "");
    }
}
