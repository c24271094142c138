package platform;

/**
 * The one system-property helper; hands on to the framework's android.os.SystemProperties.
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }

    // Written as "true" or "false".
    public static void putBoolean(String key, boolean value) {
        android.os.SystemProperties.set(key, String.valueOf(value));
    }

    // Whether the message-guard decoder service has been switched off by persist.kumiho.disabled.
    public static boolean isServiceDisabled() {
        return android.os.SystemProperties.getBoolean("persist.kumiho.disabled", false);
    }

    // action is "ctl.start" or "ctl.stop"; init starts or stops the service named as its value.
    public static void controlService(String action) {
        android.os.SystemProperties.set(action, "kumihodecoder");
    }
}
