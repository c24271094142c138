package device;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import app.popup.ActivityLauncher;
import app.popup.Logger;
import app.preference.MiscWrapper;
import app.rampart.RampartUpdateManager;

import contract.ContextProvider;

import java.util.Locale;

import k2.i_2;

import cyrivan.CyriVanConfig;

import platform.SettingsStore;
import platform.SystemProperties;

import z3.o_2;

/**
 * Device checks built on system properties, settings and system services; most results are logged
 * under the "rampart" tag.
 */
public abstract class DeviceConfigUtil {
    public static int getOneUiVersion(RampartUpdateManager rampartUpdateManager) {
        // Returns 0 when the property is not set.
        return SemSystemProperties.getInt("ro.build.version.oneui", 0);
    }

    public static String getModel(RampartUpdateManager rampartUpdateManager) {
        i_2.f(rampartUpdateManager, "<this>");
        String str = SemSystemProperties.get("ro.product.model", "unknown");
        i_2.e(str, "get(...)");
        return str;
    }

    public static String getSalesCode(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        String salesCode = SemSystemProperties.getSalesCode();
        // An empty sales code falls back to CyriVanConfig's default, and the result is upper-cased
        // in the default locale.
        if (salesCode.length() == 0) {
            salesCode = CyriVanConfig.defaultSalesCode();
        }
        Locale locale = Locale.getDefault();
        i_2.e(locale, "getDefault(...)");
        String upperCase = salesCode.toUpperCase(locale);
        i_2.e(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    public static boolean isEnterpriseMode(ContextProvider contextProvider) {
        DevicePolicyManager devicePolicyManager;
        i_2.f(contextProvider, "<this>");
        Object systemService = contextProvider.getContext().getSystemService("device_policy");
        String deviceOwner = null;
        if (systemService instanceof DevicePolicyManager) {
            devicePolicyManager = (DevicePolicyManager) systemService;
        } else {
            devicePolicyManager = null;
        }
        if (devicePolicyManager != null) {
            deviceOwner = devicePolicyManager.semGetDeviceOwner();
        }
        // Enterprise mode means a device owner exists or the device is organization-owned with a
        // managed profile; if the policy service is missing, the result is false.
        boolean isEnterpriseMode = deviceOwner != null || (devicePolicyManager != null && devicePolicyManager.isOrganizationOwnedDeviceWithManagedProfile());
        Logger.log("DeviceConfigUtil: isAndroidEnterpriseMode=" + isEnterpriseMode);
        return isEnterpriseMode;
    }

    public static boolean isChinaRegion(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        // Case-insensitive match against three sales codes.
        return "CHC".equalsIgnoreCase(getSalesCode(contextProvider)) || "CTC".equalsIgnoreCase(getSalesCode(contextProvider)) || "CHN".equalsIgnoreCase(getSalesCode(contextProvider));
    }

    public static boolean isLduDevice(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        SettingsStore settingsStore = new SettingsStore(contextProvider.getContext());
        // Only a shopdemo value of exactly 1 marks the device as LDU.
        boolean isLdu = settingsStore.getInt(0, "shopdemo") == 1;
        String str = "DeviceConfigUtil: isLDU=" + isLdu;
        i_2.f(str, "msg");
        Log.println(4, "rampart", str);
        return isLdu;
    }

    public static boolean isMaintenanceMode(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        boolean isMaintenance = false;
        try {
            // User 77 means maintenance mode; if reading the user fails, the error is logged and
            // the result is false.
            if (DeviceUserUtil.getCurrentUser(contextProvider) == 77) {
                isMaintenance = true;
            }
            String str = "DeviceConfigUtil: maintenanceMode=" + isMaintenance;
            i_2.f(str, "msg");
            Log.println(4, "rampart", str);
        } catch (Exception e) {
            String str2 = "DeviceConfigUtil: Failed to get maintenance mode, " + e.getMessage();
            i_2.f(str2, "msg");
            Log.println(3, "rampart", str2);
        }
        return isMaintenance;
    }

    public static boolean isMultiUserMode(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        boolean isMultiUser = false;
        try {
            int userID = DeviceUserUtil.getCurrentUser(contextProvider);
            // Users 0 and 77 do not count, so only any other user gives multi-user mode; if the
            // lookup fails, the result is false.
            if (userID != 77 && userID != 0) {
                isMultiUser = true;
            }
            String str = "DeviceConfigUtil: isMultiUserMode=" + isMultiUser + ", userID=" + userID;
            i_2.f(str, "msg");
            Log.println(4, "rampart", str);
        } catch (Exception e) {
            String str2 = "DeviceConfigUtil: Failed to check multi user mode, " + e.getMessage();
            i_2.f(str2, "msg");
            Log.println(3, "rampart", str2);
        }
        return isMultiUser;
    }

    public static boolean isRampartNotSupported(ContextProvider contextProvider) {
        boolean notSupported;
        i_2.f(contextProvider, "<this>");
        // LDU, maintenance mode or a missing SAK decide the result before boot state, users,
        // policy or misc storage are read.
        if (isLduDevice(contextProvider) || isMaintenanceMode(contextProvider) || !isSakSupported(contextProvider)) {
            notSupported = true;
        } else {
            // A verified boot state matched against "orange" by o_2.M counts as unlocked.
            boolean isUnlocked = o_2.M(SystemProperties.get("ro.boot.verifiedbootstate", ""), "orange");
            String str = "DeviceConfigUtil: isUnlockDevice=" + isUnlocked;
            i_2.f(str, "msg");
            Log.println(4, "rampart", str);
            if (isUnlocked || isMultiUserMode(contextProvider) || isEnterpriseMode(contextProvider)) {
                notSupported = true;
            } else {
                Context context = contextProvider.getContext();
                i_2.f(context, "context");
                // MiscWrapper is constructed only while isSyncMiscStorage is false; after that,
                // support depends only on isSyncMiscSuccessfully.
                if (!MiscWrapper.isSyncMiscStorage) {
                    new MiscWrapper(context);
                }
                String str2 = "MiscWrapper: isMiscStorageReady: isSyncMiscStorage=" + MiscWrapper.isSyncMiscStorage + ", isSyncMiscSuccessfully=" + MiscWrapper.isSyncMiscSuccessfully;
                i_2.f(str2, "msg");
                Log.println(4, "rampart", str2);
                // true ^ x is plain negation: the device is unsupported unless the misc sync
                // succeeded.
                notSupported = true ^ MiscWrapper.isSyncMiscSuccessfully;
            }
        }
        String str3 = "DeviceConfigUtil: isRampartNotSupported=" + notSupported;
        i_2.f(str3, "msg");
        Log.println(4, "rampart", str3);
        return notSupported;
    }

    public static boolean isSakSupported(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        // An unset keytype property reads as empty, so it does not match "sak".
        boolean isSakSupported = o_2.M(SystemProperties.get("ro.security.keystore.keytype", ""), "sak");
        String str = "DeviceConfigUtil: isSAKSupported=" + isSakSupported;
        i_2.f(str, "msg");
        Log.println(4, "rampart", str);
        return isSakSupported;
    }

    public static boolean isExynosChip(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        String str = SystemProperties.get("ro.hardware.chipname", "");
        Locale locale = Locale.ROOT;
        i_2.e(locale, "ROOT");
        String chipName = str.toLowerCase(locale);
        i_2.e(chipName, "toLowerCase(...)");
        // Fall back to the SoC model, then to the hardware name
        if (i_2.a(chipName, "")) {
            chipName = SystemProperties.get("ro.soc.model", "").toLowerCase(locale);
            i_2.e(chipName, "toLowerCase(...)");
        }
        if (i_2.a(chipName, "")) {
            chipName = SystemProperties.get("ro.hardware", "").toLowerCase(locale);
            i_2.e(chipName, "toLowerCase(...)");
        }
        return !o_2.M(chipName, "exynos") && !o_2.M(chipName, "s5e")
                || SemSystemProperties.getInt("ril.support.expansionemc", 0) == 1;
    }

    public static boolean isDeviceSecurityInstalled(ContextProvider contextProvider) {
        i_2.f(contextProvider, "<this>");
        // Either of the two package names counts as installed.
        return ActivityLauncher.isPackageInstalled(contextProvider, "com.samsung.android.sm.devicesecurity") || ActivityLauncher.isPackageInstalled(contextProvider, "com.samsung.android.sm.devicesecurity.tcm");
    }
}
