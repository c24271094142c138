package cyrivan;

import platform.SystemProperties;

/**
 * Device configuration fallbacks.
 */
public final class CyriVanConfig {
    /**
     * Sales code from the CSC property, used when the platform reports none; "" when unset.
     */
    public static String defaultSalesCode() {
        return SystemProperties.get("ro.csc.sales_code", "");
    }
}
