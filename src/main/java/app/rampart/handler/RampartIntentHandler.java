/*
 * Routes broadcast actions for the rampart feature, with kind choosing one of five branches:
 * on/reset commands that flip the main switch, boot-time setup, maintenance-mode pre/post
 * processing, a version log after a package replace, and applying the setup-wizard switch choice.
 * Several boot-time reads resolve a SettingKey the same way: from a named system setting, else a
 * misc key, else trust storage, with 0 as the fallback. Handlers share state only through stored
 * flags. preprocessMaintenance sets rampart_is_maintenance_mode_turn_off_rampart, and the boot
 * branch consumes it. rampart_suw_main_on may be cleared at boot and is read by the setup-wizard
 * branch.
 */
package app.rampart.handler;

import action.ActionHandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import app.popup.ActivityLauncher;

import app.preference.MiscWrapper;

import app.rampart.prefs.ActivityAlias;
import app.rampart.prefs.MiscKey;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;
import app.rampart.prefs.SnapshotKey;
import app.rampart.prefs.SystemSettingSnapshotValue;

import events.ActionName;
import app.logging.AnalyticsLogger;
import app.logging.DebugLog;
import events.ScreenName;

import app.policy.settings.FeatureSettingsRepo;

import store.SettingsStore;
import platform.SystemProperties;

import device.DeviceConfigUtil;
import device.TipsId;

import com.samsung.android.rampart.R;

import cyrivan.TrustStorage;

import kotlin.jvm.internal.Intrinsics;

import rampart.settings.RampartManager;

import java.util.HashMap;

public final class RampartIntentHandler extends ActionHandler {

    /**
     * Selects the branch in handleAction: 0 takes the on/reset commands, 1 runs boot setup, 2
     * takes maintenance-mode notifications, 3 logs version codes, and any other value applies the
     * setup-wizard switch. It is fixed at construction, so one instance serves only one branch.
     */
    public final int kind;

    public RampartIntentHandler(Context context, int kind) {
        super(context, 1);
        this.kind = kind;
    }

    @Override
    public final void handleAction(String action) {
        switch (this.kind) {
            case 0:
                // A reset always records rampart_is_reset_by_at_command=1, even when the switch is
                // already off, and only then turns the switch off if it was on. This branch does
                // not check whether the feature is supported.
                if (Intrinsics.areEqual(action, "com.samsung.android.intent.action.MODE_RESET_AUTOBLOCKER")) {
                    boolean isMainSwitchOn = FeatureSettingsRepo.of(this).isMainSwitchOn();
                    Log.println(Log.INFO, "rampart", "AutoBlockerOnOffIntentHandler: ACTION_MODE_RESET_AUTOBLOCKER: isRampartEnabled=" + isMainSwitchOn);
                    Intrinsics.checkNotNullParameter(this.context, "context");
                    Settings.Secure.putInt(this.context.getContentResolver(), "rampart_is_reset_by_at_command", 1);
                    if (isMainSwitchOn) {
                        RampartManager.updateSettingData$default(this, false, null, null, 6);
                        return;
                    }
                    return;
                } else if (!Intrinsics.areEqual(action, "com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER") || DeviceConfigUtil.isRampartNotSupported(this)) {
                    return;
                } else {
                    boolean isMainSwitchOn = FeatureSettingsRepo.of(this).isMainSwitchOn();
                    Intrinsics.checkNotNullParameter(this.context, "context");
                    // The reset flag is cleared before the switch is turned on. A device that is
                    // already on still ends with the flag at 0.
                    Settings.Secure.putInt(this.context.getContentResolver(), "rampart_is_reset_by_at_command", 0);
                    Log.println(Log.INFO, "rampart", "AutoBlockerOnOffIntentHandler: ACTION_MODE_ON_AUTOBLOCKER: isRampartEnabled=" + isMainSwitchOn);
                    if (!isMainSwitchOn) {
                        RampartManager.updateSettingData$default(this, true, null, null, 6);
                        return;
                    }
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(this.context, "context");
                MiscWrapper misc = new MiscWrapper(this.context);
                SettingsStore settings = new SettingsStore(this.context);
                TrustStorage.init();
                boolean isDeviceSecurityEnabled = false;
                // Exactly one main-settings alias stays enabled. A "tablet" value of
                // ro.build.characteristics enables the tablet alias and disables the phone alias;
                // any other value, including the empty default, does the reverse.
                boolean isTablet = Intrinsics.areEqual(SystemProperties.get("ro.build.characteristics", ""), "tablet");
                ActivityLauncher.setComponentEnabled(this, ActivityAlias.TABLET_MAIN_SETTING_ACTIVITY_ALIAS, isTablet);
                ActivityLauncher.setComponentEnabled(this, ActivityAlias.PHONE_MAIN_SETTING_ACTIVITY_ALIAS, !isTablet);
                // The unsupported-device path does not apply the switch or tips logic in the else
                // branch. It only hides the setup-wizard aliases, handles multi-user mode, and
                // reapplies maintenance preprocessing.
                if (DeviceConfigUtil.isRampartNotSupported(this)) {
                    // While the device is not yet provisioned, both setup-wizard aliases are
                    // disabled so that setup does not offer the feature.
                    if (settings.getInt("device_provisioned") != 1) {
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_CHINA_ACTIVITY_ALIAS, false);
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_GLOBAL_ACTIVITY_ALIAS, false);
                    }
                    boolean isMultiUserMode = DeviceConfigUtil.isMultiUserMode(this);
                    Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: handleMultiUserMode: isMultiUserMode=" + isMultiUserMode);
                    if (isMultiUserMode) {
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_CHINA_ACTIVITY_ALIAS, false);
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_GLOBAL_ACTIVITY_ALIAS, false);
                        boolean isDeviceSecurityInstalled = DeviceConfigUtil.isDeviceSecurityInstalled(this);
                        ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
                        // Device-security state is only read, and the update only applied, when
                        // that package is installed. Otherwise multi-user mode only disables the
                        // aliases.
                        if (isDeviceSecurityInstalled) {
                            SystemSettingSnapshotValue snapshot = FeatureSettingsRepo.of(this).loadSnapshot();
                            MiscWrapper deviceSecurityMisc = new MiscWrapper(this.context);
                            SettingsStore deviceSecuritySettings = new SettingsStore(this.context);
                            TrustStorage.init();
                            SettingKey deviceSecurityKey = SettingKey.DEVICE_SECURITY_KEY;
                            Object deviceSecurityValue = 0;
                            String deviceSecuritySettingName = deviceSecurityKey.settingName;
                            Object storedDeviceSecurity;
                            // Resolution order is settingName, then miscKey, then trustKey, with
                            // the default 0 used when none is set. A key with a settingName never
                            // reaches misc or trust storage.
                            if (deviceSecuritySettingName != null) {
                                storedDeviceSecurity = deviceSecuritySettings.readInt(0, deviceSecuritySettingName);
                            } else {
                                MiscKey miscKey = deviceSecurityKey.miscKey;
                                if (miscKey != null) {
                                    // The default here is the Integer 0, never a String, so a key
                                    // resolved by miscKey keeps the default 0 rather than reading
                                    // the misc store.
                                    if (deviceSecurityValue instanceof String) {
                                        storedDeviceSecurity = deviceSecurityMisc.getString(miscKey);
                                    } else {
                                        storedDeviceSecurity = deviceSecurityValue;
                                    }
                                } else if (deviceSecurityKey.trustKey != null) {
                                    byte[] trustBytes = TrustStorage.readBytes();
                                    Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result="
                                            + String.valueOf(trustBytes != null ? Integer.valueOf(trustBytes[0]) : null));
                                    // Only the first byte of the trust storage data is used. A
                                    // null read counts as 0.
                                    storedDeviceSecurity = trustBytes != null ? (int) trustBytes[0] : 0;
                                } else {
                                    storedDeviceSecurity = deviceSecurityValue;
                                }
                            }
                            // Only an Integer result replaces the default, so any other stored
                            // type leaves the value at 0 and the feature counts as off.
                            if (storedDeviceSecurity instanceof Integer) {
                                deviceSecurityValue = storedDeviceSecurity;
                            }
                            // Only a stored value of exactly 1 counts as enabled. For example, 0
                            // or 2 both leave isDeviceSecurityEnabled false.
                            if (((Number) deviceSecurityValue).intValue() == 1) {
                                isDeviceSecurityEnabled = true;
                            }
                            Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: handleMultiUserMode: isDeviceSecurityEnabled=" + isDeviceSecurityEnabled);
                            Log.println(Log.DEBUG, "rampart", "BootCompleteActionHandler: handleMultiUserMode: snapshotValue=" + snapshot.describe());
                            ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), false, null, isDeviceSecurityEnabled, false, null, null, null, null, 2093055);
                        }
                    }
                    if (DeviceConfigUtil.isMaintenanceMode(this)) {
                        // A separate kind-2 handler is built so that preprocessMaintenance runs
                        // with the same steps the maintenance broadcast would take.
                        new RampartIntentHandler(this.context, 2).preprocessMaintenance();
                    }
                } else {
                    // On an unprovisioned eng or userdebug build, or in the China region, the
                    // setup-wizard switch choice is reset to 0. The setup-wizard branch later
                    // reads that value and applies it.
                    if (settings.getInt("device_provisioned") != 1 && (Intrinsics.areEqual(SystemProperties.get("ro.build.type", ""), "eng") || Intrinsics.areEqual(SystemProperties.get("ro.build.type", ""), "userdebug") || DeviceConfigUtil.isChinaRegion(this))) {
                        Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: set suw switch off later");
                        Settings.System.putInt(this.context.getContentResolver(), "rampart_suw_main_on", 0);
                    }
                    // A value of 1 means that preprocessMaintenance turned the switch off before
                    // this boot. The stored switch state must then be restored here instead of
                    // being read as-is.
                    boolean isMaintenanceModeTurnOffRampart = FeatureSettingsRepo.of(this).getSystemSettingsStore().readInt(0, "rampart_is_maintenance_mode_turn_off_rampart") == 1;
                    Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: isMaintenanceModeTurnOffRampart=" + isMaintenanceModeTurnOffRampart);
                    boolean isDownloadModeBlocked = true;
                    if (isMaintenanceModeTurnOffRampart) {
                        SettingsStore adbSettings = new SettingsStore(this.context);
                        RampartSettingValue settingValue = FeatureSettingsRepo.of(this).loadSettingValue();
                        // The previous main switch comes from the saved previous UI state: the
                        // maintenance-mode apply turned the switch off and saved the
                        // pre-maintenance choice there.
                        boolean previousMainSwitch = ((Boolean) settingValue.getPrefAs(SettingKey.MAIN_SWITCH_KEY).previousUIState).booleanValue();
                        SystemSettingSnapshotValue snapshot = FeatureSettingsRepo.of(this).loadSnapshot();
                        Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: previousMainSwitch=" + previousMainSwitch);
                        DebugLog.debugLog("BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: dump of currentSettingValue before update: "
                                + settingValue.dump());
                        DebugLog.debugLog("BootCompleteActionHandler:  ACTION_LOCKED_BOOT_COMPLETED: dump of snapshotValue before update: "
                                + snapshot.describe());
                        HashMap snapshotMap = snapshot.snapshotMap;
                        // ADB and wireless ADB are re-enabled only when the snapshot recorded
                        // true. A missing or false entry leaves the current setting untouched.
                        if (Intrinsics.areEqual((Boolean) snapshotMap.get(SnapshotKey.ADB_ENABLED_SNAPSHOT), true)) {
                            adbSettings.putInt(1, "adb_enabled");
                        }
                        if (Intrinsics.areEqual((Boolean) snapshotMap.get(SnapshotKey.ADB_WIFI_ENABLED_SNAPSHOT), true)) {
                            adbSettings.putInt(1, "adb_wifi_enabled");
                        }
                        // The switch goes back to its pre-maintenance value, so a device that was
                        // on before maintenance comes back on.
                        ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), previousMainSwitch, null, false, false, null, null, null, null, 2097150);
                        DebugLog.debugLog("BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: dump of currentSettingValue after update: "
                                + settingValue.dump());
                        DebugLog.debugLog("BootCompleteActionHandler:  ACTION_LOCKED_BOOT_COMPLETED: dump of snapshotValue after update: "
                                + snapshot.describe());
                        SettingsStore store = FeatureSettingsRepo.of(this).getSystemSettingsStore();
                        // The flag is cleared only after the restore. If an earlier step throws,
                        // the flag stays at 1 and the restore is attempted again on the next boot.
                        store.writeInt(0, "rampart_is_maintenance_mode_turn_off_rampart");
                    } else {
                        MiscWrapper mainSwitchMisc = new MiscWrapper(this.context);
                        SettingsStore mainSwitchSettings = new SettingsStore(this.context);
                        TrustStorage.init();
                        SystemProperties.get("init.svc.kumihodecoder", "");
                        MiscWrapper downloadModeMisc = new MiscWrapper(this.context);
                        SettingsStore downloadModeSettings = new SettingsStore(this.context);
                        TrustStorage.init();
                        SettingKey mainSwitchKey = SettingKey.MAIN_SWITCH_KEY;
                        Object mainSwitchValue = 0;
                        String mainSwitchSettingName = mainSwitchKey.settingName;
                        Object storedMainSwitch;
                        // Same resolution order as the device-security read above: settingName,
                        // then miscKey, then trust storage, then the default 0.
                        if (mainSwitchSettingName != null) {
                            storedMainSwitch = mainSwitchSettings.readInt(0, mainSwitchSettingName);
                        } else {
                            MiscKey miscKey = mainSwitchKey.miscKey;
                            if (miscKey != null) {
                                if (mainSwitchValue instanceof String) {
                                    storedMainSwitch = mainSwitchMisc.getString(miscKey);
                                } else {
                                    storedMainSwitch = mainSwitchValue;
                                }
                            } else if (mainSwitchKey.trustKey != null) {
                                byte[] trustBytes = TrustStorage.readBytes();
                                Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result="
                                        + String.valueOf(trustBytes != null ? Integer.valueOf(trustBytes[0]) : null));
                                storedMainSwitch = trustBytes != null ? (int) trustBytes[0] : 0;
                            } else {
                                storedMainSwitch = mainSwitchValue;
                            }
                        }
                        if (storedMainSwitch instanceof Integer) {
                            mainSwitchValue = storedMainSwitch;
                        }
                        // The main switch counts as on only when the resolved value is exactly 1.
                        boolean isMainSwitchOn = ((Number) mainSwitchValue).intValue() == 1;
                        SettingKey downloadModeKey = SettingKey.BLOCK_DOWNLOAD_MODE_KEY;
                        Object downloadModeValue = 0;
                        String downloadModeSettingName = downloadModeKey.settingName;
                        Object storedDownloadMode;
                        if (downloadModeSettingName != null) {
                            storedDownloadMode = downloadModeSettings.readInt(0, downloadModeSettingName);
                        } else {
                            MiscKey miscKey = downloadModeKey.miscKey;
                            if (miscKey != null) {
                                if (downloadModeValue instanceof String) {
                                    storedDownloadMode = downloadModeMisc.getString(miscKey);
                                } else {
                                    storedDownloadMode = downloadModeValue;
                                }
                            } else if (downloadModeKey.trustKey != null) {
                                // For a trust-storage key, the download-mode value is read through
                                // RampartManager instead of reading the first byte directly as the
                                // other reads do.
                                storedDownloadMode = Integer.valueOf(RampartManager.readTrustStorageInt());
                            } else {
                                storedDownloadMode = downloadModeValue;
                            }
                        }
                        if (storedDownloadMode instanceof Integer) {
                            downloadModeValue = storedDownloadMode;
                        }
                        // isDownloadModeBlocked starts true and becomes false unless the stored
                        // value is exactly 1.
                        if (((Number) downloadModeValue).intValue() != 1) {
                            isDownloadModeBlocked = false;
                        }
                        Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: disabledRampart=" + (!isMainSwitchOn) + ", blockedDownloadMode=" + isDownloadModeBlocked);
                        // A download-mode block left on while the main switch is off is forced off
                        // by writing 0 to trust storage. The other three combinations are left as
                        // they are.
                        if (!isMainSwitchOn && isDownloadModeBlocked) {
                            RampartManager.setTrustStorageInt(0);
                            DebugLog.debugLog("DPSAdvanceFeatureRepo: forceSetBlockDownloadModeFeature: isEnabled=false");
                        }
                    }
                    new MiscWrapper(this.context);
                    SettingsStore bootSettings = new SettingsStore(this.context);
                    TrustStorage.init();
                    MiscWrapper tipsMisc = new MiscWrapper(this.context);
                    SettingsStore tipsSettings = new SettingsStore(this.context);
                    TrustStorage.init();
                    // Once the tips notification has been marked as sent, this boot-time check is
                    // skipped for good.
                    if (bootSettings.getInt("rampart_is_tips_noti_notified") != 1) {
                        SettingKey tipsMainSwitchKey = SettingKey.MAIN_SWITCH_KEY;
                        Object tipsMainSwitchValue = 0;
                        String tipsSettingName = tipsMainSwitchKey.settingName;
                        Object storedTipsMainSwitch;
                        if (tipsSettingName != null) {
                            storedTipsMainSwitch = tipsSettings.readInt(0, tipsSettingName);
                        } else {
                            MiscKey miscKey = tipsMainSwitchKey.miscKey;
                            if (miscKey != null) {
                                if (tipsMainSwitchValue instanceof String) {
                                    storedTipsMainSwitch = tipsMisc.getString(miscKey);
                                } else {
                                    storedTipsMainSwitch = tipsMainSwitchValue;
                                }
                            } else if (tipsMainSwitchKey.trustKey != null) {
                                byte[] trustBytes = TrustStorage.readBytes();
                                Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result="
                                        + String.valueOf(trustBytes != null ? Integer.valueOf(trustBytes[0]) : null));
                                storedTipsMainSwitch = trustBytes != null ? (int) trustBytes[0] : 0;
                            } else {
                                storedTipsMainSwitch = tipsMainSwitchValue;
                            }
                        }
                        if (storedTipsMainSwitch instanceof Integer) {
                            tipsMainSwitchValue = storedTipsMainSwitch;
                        }
                        // The tips check runs only while the main switch is off. With the switch
                        // on, nothing is counted or sent.
                        if (((Number) tipsMainSwitchValue).intValue() != 1) {
                            int bootCount = bootSettings.getInt("rampart_boot_complete_count");
                            Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: Rampart checkTipsNoti count=" + bootCount);
                            // Each boot with the switch off adds one to the stored count. For
                            // example, a stored 9 becomes 10 and returns, and only a later boot
                            // that reads 10 or more goes on to notify.
                            if (bootCount < 10) {
                                bootSettings.putInt(bootCount + 1, "rampart_boot_complete_count");
                                return;
                            }
                            // If the tips package is missing or lacks notification permission,
                            // nothing is marked, so the check repeats on each later boot.
                            if (ActivityLauncher.isPackageInstalled(this, "com.samsung.android.app.tips") && this.context.getPackageManager().checkPermission("android.permission.POST_NOTIFICATIONS", "com.samsung.android.app.tips") == PackageManager.PERMISSION_GRANTED) {
                                Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: Rampart Tips notified");
                                boolean forTablet = Intrinsics.areEqual(SystemProperties.get("ro.build.characteristics", ""), "tablet");
                                Intent intent = new Intent();
                                Log.println(Log.INFO, "rampart", "TipsUtil: sendTipsIntent");
                                TipsId.Companion.getClass();
                                // Look up the tips entry for "SECU_0001"
                                TipsId[] tipsIds = TipsId.values();
                                int length = tipsIds.length;
                                int index = 0;
                                TipsId tipsId;
                                while (true) {
                                    if (index >= length) {
                                        tipsId = null;
                                        break;
                                    }
                                    tipsId = tipsIds[index];
                                    tipsId.getClass();
                                    // Both operands are the same literal, so the loop stops at the
                                    // first constant. tipsId is null only when TipsId has no
                                    // constants, and only then is the intent skipped.
                                    if (Intrinsics.areEqual("SECU_0001", "SECU_0001")) {
                                        break;
                                    }
                                    index++;
                                }
                                if (tipsId != null) {
                                    intent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips.TipsIntentService");
                                    // The extras carry the tip identifier and the localized title
                                    // and body. The body switches to the tablet text when
                                    // ro.build.characteristics is "tablet".
                                    intent.putExtra("tips_extras", 8);
                                    intent.putExtra("tips_extras2", "SECU_0001");
                                    intent.putExtra("tips_extras3", this.context.getString(R.string.rampart_tips_noti_title));
                                    intent.putExtra("tips_extras4", forTablet ? this.context.getString(R.string.rampart_tips_noti_body_for_tablet) : this.context.getString(R.string.rampart_tips_noti_body));
                                    // The tips service is started as a foreground service, as its
                                    // own intent service expects.
                                    this.context.startForegroundService(intent);
                                }
                                // The flag is set once the tips package has notification
                                // permission, even when no TipsId matched and no intent was sent,
                                // so the count is not checked again.
                                bootSettings.putBoolean("rampart_is_tips_noti_notified", true);
                                return;
                            }
                            Log.println(Log.INFO, "rampart", "BootCompleteActionHandler: Rampart Tips don't have notification permission");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The requester gets a response broadcast naming this package only after
                // preprocessMaintenance finishes, so the switch is already off when the reply is
                // sent.
                if (Intrinsics.areEqual(action, "com.samsung.android.intent.action.NOTIFY_PREPROCESSING_MAINTENANCE_MODE")) {
                    preprocessMaintenance();
                    Intent preprocessingResponse = new Intent("com.samsung.android.intent.action.RESPONSE_PREPROCESSING_MAINTENANCE_MODE");
                    preprocessingResponse.putExtra("android.intent.extra.PACKAGE_NAME", "com.samsung.android.rampart");
                    this.context.sendBroadcast(preprocessingResponse);
                    return;
                } else if (Intrinsics.areEqual(action, "com.samsung.android.intent.action.NOTIFY_POSTPROCESSING_MAINTENANCE_MODE")) {
                    Log.println(Log.INFO, "rampart", "MaintenanceModeActionHandler: ACTION_NOTIFY_POSTPROCESSING_MAINTENANCE_MODE");
                    Intent postprocessingResponse = new Intent("com.samsung.android.intent.action.RESPONSE_POSTPROCESSING_MAINTENANCE_MODE");
                    postprocessingResponse.putExtra("android.intent.extra.PACKAGE_NAME", "com.samsung.android.rampart");
                    this.context.sendBroadcast(postprocessingResponse);
                    return;
                } else {
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter(this.context, "context");
                MiscWrapper versionMisc = new MiscWrapper(this.context);
                new SettingsStore(this.context);
                TrustStorage.init();
                // The previous version code comes from the misc store and the current one is a
                // constant. A stored string that is not a decimal integer makes Integer.parseInt
                // throw NumberFormatException.
                Log.println(Log.INFO, "rampart", "MyPackageReplaceIntentHandler execute: " + action + " previous=" + Integer.parseInt(versionMisc.getString(MiscKey.RAMPART_CURRENT_VERSION_CODE)) + " current=" + 120300001);
                return;
            default:
                // On supported devices, the choice recorded in rampart_suw_main_on (default 0) is
                // applied to the main switch. Analytics then reports 1/"1" when that choice was on
                // and 2/"0" when it was off.
                if (!DeviceConfigUtil.isRampartNotSupported(this)) {
                    Log.println(Log.INFO, "rampart", "SetupWizardIntentHandler: SetupWizardIntentHandler: ".concat(action));
                    FeatureSettingsRepo featureSettingsRepo = FeatureSettingsRepo.of(this);
                    Intrinsics.checkNotNullParameter(this.context, "context");
                    ActivityLauncher.launchUpdate(featureSettingsRepo, Settings.System.getInt(this.context.getContentResolver(), "rampart_suw_main_on", 0) == 1, null, false, false, null, null, null, null, 2097150);
                    // The setting is read again rather than reused. Analytics therefore reflects
                    // its value after the update.
                    if (Settings.System.getInt(this.context.getContentResolver(), "rampart_suw_main_on", 0) == 1) {
                        AnalyticsLogger.sendEvent(ScreenName.SUW_SAMSUNG_SERVICES_SCREEN, ActionName.SUW_MAIN_SWITCH, 1, "1");
                        return;
                    } else {
                        AnalyticsLogger.sendEvent(ScreenName.SUW_SAMSUNG_SERVICES_SCREEN, ActionName.SUW_MAIN_SWITCH, 2, "0");
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Turns the main switch off for maintenance mode and sets the turn-off flag, which the boot
     * branch later uses to restore the previous state. When the switch is already off, neither
     * happens, so the next boot leaves the switch alone.
     */
    public void preprocessMaintenance() {
        boolean isMainSwitchOn = FeatureSettingsRepo.of(this).isMainSwitchOn();
        Log.println(Log.INFO, "rampart", "MaintenanceModeActionHandler: ACTION_NOTIFY_PREPROCESSING_MAINTENANCE_MODE: isRampartEnabled=" + isMainSwitchOn);
        if (isMainSwitchOn) {
            ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), false, null, false, true, null, null, null, null, 2031614);
            SettingsStore store = FeatureSettingsRepo.of(this).getSystemSettingsStore();
            // The flag is written after the update. A failed update therefore leaves the flag
            // unset, and the next boot does not try a restore.
            store.writeInt(1, "rampart_is_maintenance_mode_turn_off_rampart");
        }
    }
}
