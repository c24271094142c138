// Stand-in: replaces the vendor's one-byte trust storage device (a protected byte the bootloader
// keeps). Here the byte lives in a system property, so it survives within the process.
package cyrivan;

import android.os.SystemProperties;

public final class TrustStorage {
    private static final String KEY = "persist.sys.trust_storage";

    private TrustStorage() {
    }

    public static void init() {
    }

    // The stored byte as a one-element array; null when it cannot be read.
    public static byte[] readBytes() {
        try {
            return new byte[]{(byte) Integer.parseInt(SystemProperties.get(KEY, "0"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Keeps the first byte; 0 on success, null when it cannot be written.
    public static Integer write(byte[] bytes) {
        try {
            SystemProperties.set(KEY, String.valueOf(bytes[0]));
            return 0;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
