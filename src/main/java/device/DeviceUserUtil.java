/*
 * Returns ActivityManager's current user id after a Kotlin non-null check on the receiver, and
 * DeviceConfigUtil compares that id with 0 and 77.
 */
package device;

import android.app.ActivityManager;

import contract.ContextProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceUserUtil {

    public static int getCurrentUser(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        return ActivityManager.getCurrentUser();
    }
}
