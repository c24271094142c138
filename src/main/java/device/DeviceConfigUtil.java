/*
 * Reads device properties, settings and policy state to answer yes/no questions about the device.
 * Most helpers take a ContextProvider or a RampartUpdateManager as a Kotlin-style receiver that
 * must be non-null. isRampartNotSupported is the main gate: it chains the LDU, maintenance-user,
 * SAK, boot-state, multi-user, enterprise and misc-storage checks, and stops at the first one that
 * rules the device out. Most checks log their outcome under the "rampart" tag. In the two user-id
 * checks, an exception while reading the user id leaves the result false.
 */
package device;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import app.popup.ActivityLauncher;
import app.preference.MiscWrapper;
import app.rampart.RampartUpdateManager;

import contract.ContextProvider;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import cyrivan.CyriVanConfig;

import store.SettingsStore;
import platform.SystemProperties;

import kotlin.text.StringsKt;

public abstract class DeviceConfigUtil {
    /**
     * The receiver is not used, and a missing ro.build.version.oneui property yields 0.
     */
    public static int getOneUiVersion(RampartUpdateManager rampartUpdateManager) {
        return SemSystemProperties.getInt("ro.build.version.oneui", 0);
    }

    public static String getModel(RampartUpdateManager rampartUpdateManager) {
        Intrinsics.checkNotNullParameter(rampartUpdateManager, "<this>");
        // Falls back to "unknown" when the model property is not set.
        String model = SemSystemProperties.get("ro.product.model", "unknown");
        Intrinsics.checkNotNullExpressionValue(model, "get(...)");
        return model;
    }

    public static String getSalesCode(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        String salesCode = SemSystemProperties.getSalesCode();
        // An empty sales code falls back to CyriVanConfig's default, and the result is upper-cased
        // in the default locale.
        if (salesCode.length() == 0) {
            salesCode = CyriVanConfig.defaultSalesCode();
        }
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String upperCase = salesCode.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    public static boolean isEnterpriseMode(ContextProvider contextProvider) {
        DevicePolicyManager devicePolicyManager;
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        // A missing service, or one of another type, leaves devicePolicyManager null, so the
        // result is false.
        Object systemService = contextProvider.getContext().getSystemService("device_policy");
        String deviceOwner = null;
        if (systemService instanceof DevicePolicyManager) {
            devicePolicyManager = (DevicePolicyManager) systemService;
        } else {
            devicePolicyManager = null;
        }
        if (devicePolicyManager != null) {
            deviceOwner = devicePolicyManager.getDeviceOwner();
        }
        // Either a device owner or an organization-owned managed profile counts as enterprise
        // mode.
        boolean isEnterpriseMode = deviceOwner != null || (devicePolicyManager != null && devicePolicyManager.isOrganizationOwnedDeviceWithManagedProfile());
        Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isAndroidEnterpriseMode=" + isEnterpriseMode);
        return isEnterpriseMode;
    }

    public static boolean isChinaRegion(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        // The comparison ignores case, and each operand re-runs getSalesCode, so the sales code
        // may be read up to three times.
        return "CHC".equalsIgnoreCase(getSalesCode(contextProvider)) || "CTC".equalsIgnoreCase(getSalesCode(contextProvider)) || "CHN".equalsIgnoreCase(getSalesCode(contextProvider));
    }

    public static boolean isLduDevice(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        SettingsStore settingsStore = new SettingsStore(contextProvider.getContext());
        // The device counts as LDU only when the "shopdemo" value read through SettingsStore is
        // exactly 1.
        boolean isLdu = settingsStore.getInt(0, "shopdemo") == 1;
        Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isLDU=" + isLdu);
        return isLdu;
    }

    public static boolean isMaintenanceMode(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        boolean isMaintenance = false;
        try {
            // User id 77 is treated as the maintenance user; any other id, or an exception while
            // reading it, gives false.
            if (DeviceUserUtil.getCurrentUser(contextProvider) == 77) {
                isMaintenance = true;
            }
            Log.println(Log.INFO, "rampart", "DeviceConfigUtil: maintenanceMode=" + isMaintenance);
        } catch (Exception e) {
            Log.println(Log.DEBUG, "rampart", "DeviceConfigUtil: Failed to get maintenance mode, " + e.getMessage());
        }
        return isMaintenance;
    }

    public static boolean isMultiUserMode(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        boolean isMultiUser = false;
        try {
            int userID = DeviceUserUtil.getCurrentUser(contextProvider);
            // Both user 0 and maintenance user 77 are excluded, so for example user 10 gives true
            // while 0 and 77 give false.
            if (userID != 77 && userID != 0) {
                isMultiUser = true;
            }
            Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isMultiUserMode=" + isMultiUser + ", userID=" + userID);
        } catch (Exception e) {
            Log.println(Log.DEBUG, "rampart", "DeviceConfigUtil: Failed to check multi user mode, " + e.getMessage());
        }
        return isMultiUser;
    }

    public static boolean isRampartNotSupported(ContextProvider contextProvider) {
        boolean notSupported;
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        // Short-circuit order matters: once LDU or maintenance mode is found, isSakSupported is
        // never called and its log line is skipped.
        if (isLduDevice(contextProvider) || isMaintenanceMode(contextProvider) || !isSakSupported(contextProvider)) {
            notSupported = true;
        } else {
            // A verified boot state containing "orange" counts as unlocked.
            boolean isUnlocked = StringsKt.contains(SystemProperties.get("ro.boot.verifiedbootstate", ""), "orange", false);
            Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isUnlockDevice=" + isUnlocked);
            // The multi-user and enterprise checks are skipped when the boot state already marks
            // the device unlocked.
            if (isUnlocked || isMultiUserMode(contextProvider) || isEnterpriseMode(contextProvider)) {
                notSupported = true;
            } else {
                // For example, a device on user 0 with a SAK keystore, a "green" boot state and no
                // device owner reaches this branch. It is supported only if miscStorageOk is true.
                Context context = contextProvider.getContext();
                Intrinsics.checkNotNullParameter(context, "context");
                // MiscWrapper is only constructed while its static miscSynced flag is false. Once
                // that flag is true, later calls just read the stored flags.
                if (!MiscWrapper.miscSynced) {
                    new MiscWrapper(context);
                }
                Log.println(Log.INFO, "rampart", "MiscWrapper: isMiscStorageReady: isSyncMiscStorage=" + MiscWrapper.miscSynced + ", isSyncMiscSuccessfully=" + MiscWrapper.miscStorageOk);
                // The device is unsupported unless the misc sync succeeded.
                notSupported = !MiscWrapper.miscStorageOk;
            }
        }
        Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isRampartNotSupported=" + notSupported);
        return notSupported;
    }

    public static boolean isSakSupported(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        // The match is case-sensitive, so a keytype containing "SAK" in upper case does not count.
        boolean isSakSupported = StringsKt.contains(SystemProperties.get("ro.security.keystore.keytype", ""), "sak", false);
        Log.println(Log.INFO, "rampart", "DeviceConfigUtil: isSAKSupported=" + isSakSupported);
        return isSakSupported;
    }

    public static boolean isExynosChip(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // Lower-casing with Locale.ROOT lets "Exynos" match and avoids locale-specific case rules.
        String chipName = SystemProperties.get("ro.hardware.chipname", "").toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(chipName, "toLowerCase(...)");
        // Fall back to the SoC model, then to the hardware name
        if (Intrinsics.areEqual(chipName, "")) {
            chipName = SystemProperties.get("ro.soc.model", "").toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(chipName, "toLowerCase(...)");
        }
        if (Intrinsics.areEqual(chipName, "")) {
            chipName = SystemProperties.get("ro.hardware", "").toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(chipName, "toLowerCase(...)");
        }
        // Any chip name containing "s5e" matches. If no name matches, ril.support.expansionemc
        // equal to 1 still returns true.
        return StringsKt.contains(chipName, "exynos", false) || StringsKt.contains(chipName, "s5e", false)
                || SemSystemProperties.getInt("ril.support.expansionemc", 0) == 1;
    }

    public static boolean isDeviceSecurityInstalled(ContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "<this>");
        // Either of the two package names being installed is enough.
        return ActivityLauncher.isPackageInstalled(contextProvider, "com.samsung.android.sm.devicesecurity") || ActivityLauncher.isPackageInstalled(contextProvider, "com.samsung.android.sm.devicesecurity.tcm");
    }
}
