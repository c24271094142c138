/*
 * Reports the vendor API level of the window extensions library on the device, giving 0 when its
 * classes are missing or the call is unsupported.
 */
package app.window;

import androidx.window.extensions.WindowExtensionsProvider;

import k2.r_2;

public abstract class WindowExtensionsHelper {
    static {
        r_2.a.b(WindowExtensionsHelper.class).b();
    }

    public static int queryVendorApiLevel() {
        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError | UnsupportedOperationException ignored) {
            return 0;
        }
    }
}
