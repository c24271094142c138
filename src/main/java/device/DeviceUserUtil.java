package device;

import android.app.ActivityManager;

import contract.ContextProvider;

import k2.i_2;

public abstract class DeviceUserUtil {

    /**
     * Returns the current user ID reported by ActivityManager.
     */
    public static int getCurrentUser(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        return ActivityManager.semGetCurrentUser();
    }
}
