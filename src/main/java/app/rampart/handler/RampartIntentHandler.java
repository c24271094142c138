package app.rampart.handler;

import action.ActionHandler;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import app.popup.ActivityLauncher;

import app.preference.MiscWrapper;

import app.rampart.prefs.ActivityAlias;
import app.rampart.prefs.FeatureFlag;
import app.rampart.prefs.MiscKey;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;
import app.rampart.prefs.CoroutineContextHolder;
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

import cyrivan.TrustStorage;

import kotlin.jvm.internal.Intrinsics;

import rampart.settings.RampartManager;

import java.util.HashMap;
import java.util.List;

/**
 * One handler whose behaviour is chosen by kind: 0 handles the auto-blocker on and reset actions,
 * 1 handles boot completion, 2 handles maintenance-mode notifications, 3 handles package
 * replacement, and any other value handles setup-wizard completion.
 */
public final class RampartIntentHandler extends ActionHandler {

    public final int kind;

    public RampartIntentHandler(Context context, int i) {
        super(context, 1);
        this.kind = i;
    }

    @Override
    public final void handleAction(String str) {
        switch (this.kind) {
            case 0:
                // The reset action is not gated on device support. It records that the reset came
                // from the command path even when the main switch is already off, and it turns the
                // switch off only if it is on.
                if (Intrinsics.areEqual((Object) str, (Object) "com.samsung.android.intent.action.MODE_RESET_AUTOBLOCKER")) {
                    boolean isMainSwitchOn = FeatureSettingsRepo.of(this).isMainSwitchOn();
                    String str2 = "AutoBlockerOnOffIntentHandler: ACTION_MODE_RESET_AUTOBLOCKER: isRampartEnabled=" + isMainSwitchOn;
                    Intrinsics.checkNotNullParameter(str2, "msg");
                    Log.println(4, "rampart", str2);
                    Context context = this.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Settings.Secure.putInt(context.getContentResolver(), "rampart_is_reset_by_at_command", 1);
                    if (isMainSwitchOn) {
                        RampartManager.updateSettingData$default(this, false, (RampartSettingValue) null, (SystemSettingSnapshotValue) null, 6);
                        return;
                    }
                    return;
                } else if (!Intrinsics.areEqual((Object) str, (Object) "com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER") || DeviceConfigUtil.isRampartNotSupported(this)) {
                    return;
                } else {
                    boolean isMainSwitchOn2 = FeatureSettingsRepo.of(this).isMainSwitchOn();
                    Context context2 = this.context;
                    Intrinsics.checkNotNullParameter(context2, "context");
                    // The reset marker is cleared before the switch may be turned on, so a later
                    // reader never sees both "on" and "reset" at once.
                    Settings.Secure.putInt(context2.getContentResolver(), "rampart_is_reset_by_at_command", 0);
                    String str3 = "AutoBlockerOnOffIntentHandler: ACTION_MODE_ON_AUTOBLOCKER: isRampartEnabled=" + isMainSwitchOn2;
                    Intrinsics.checkNotNullParameter(str3, "msg");
                    Log.println(4, "rampart", str3);
                    if (!isMainSwitchOn2) {
                        RampartManager.updateSettingData$default(this, true, (RampartSettingValue) null, (SystemSettingSnapshotValue) null, 6);
                        return;
                    }
                    return;
                }
            case 1:
                Context context3 = this.context;
                Intrinsics.checkNotNullParameter(context3, "context");
                MiscWrapper misc = new MiscWrapper(context3);
                SettingsStore settings = new SettingsStore(context3);
                TrustStorage.init();
                boolean z = false;
                // The device counts as a tablet only when ro.build.characteristics is exactly
                // "tablet". Exactly one of the two main-setting aliases stays enabled, so only one
                // launcher entry ever appears.
                boolean isSame = Intrinsics.areEqual(SystemProperties.get("ro.build.characteristics", ""), "tablet");
                ActivityLauncher.setComponentEnabled(this, ActivityAlias.TABLET_MAIN_SETTING_ACTIVITY_ALIAS, isSame);
                ActivityLauncher.setComponentEnabled(this, ActivityAlias.PHONE_MAIN_SETTING_ACTIVITY_ALIAS, !isSame);
                // This branch runs when DeviceConfigUtil.isRampartNotSupported reports true. The
                // other branch covers the locked-boot handling of the main switch, the
                // download-mode block and the tips notification.
                if (DeviceConfigUtil.isRampartNotSupported(this)) {
                    // Until provisioning finishes (device_provisioned is 1), both setup-wizard
                    // aliases are disabled.
                    if (settings.getInt("device_provisioned") != 1) {
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_CHINA_ACTIVITY_ALIAS, false);
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_GLOBAL_ACTIVITY_ALIAS, false);
                    }
                    boolean isMultiUserMode = DeviceConfigUtil.isMultiUserMode(this);
                    String str4 = "BootCompleteActionHandler: handleMultiUserMode: isMultiUserMode=" + isMultiUserMode;
                    Intrinsics.checkNotNullParameter(str4, "msg");
                    Log.println(4, "rampart", str4);
                    // In multi-user mode the setup-wizard aliases are disabled whatever the
                    // provisioning state is.
                    if (isMultiUserMode) {
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_CHINA_ACTIVITY_ALIAS, false);
                        ActivityLauncher.setComponentEnabled(this, ActivityAlias.SUW_MAIN_SETTING_GLOBAL_ACTIVITY_ALIAS, false);
                        boolean isDeviceSecurityInstalled = DeviceConfigUtil.isDeviceSecurityInstalled(this);
                        ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
                        if (isDeviceSecurityInstalled) {
                            SystemSettingSnapshotValue loadSnapshot = FeatureSettingsRepo.of(this).loadSnapshot();
                            MiscWrapper misc2 = new MiscWrapper(context3);
                            SettingsStore settings2 = new SettingsStore(context3);
                            TrustStorage.init();
                            // DEVICE_SECURITY_KEY is looked up in order: preference key, then misc
                            // key, then trust storage. The default is the Integer 0. The misc key
                            // is read only when that default is a String, so here it also yields
                            // 0.
                            SettingKey settingKey = SettingKey.DEVICE_SECURITY_KEY;
                            Object obj = 0;
                            String str5 = settingKey.settingName;
                            Object orNull;
                            if (str5 != null) {
                                orNull = settings2.readInt(0, str5);
                            } else {
                                MiscKey miscKey = settingKey.miscKey;
                                if (miscKey != null) {
                                    if (obj instanceof String) {
                                        orNull = misc2.getString(miscKey);
                                    } else {
                                        orNull = obj;
                                    }
                                } else if (settingKey.trustKey != null) {
                                    byte[] trustBytes = TrustStorage.readBytes();
                                    String trustMsg = "TrustStorageWrapper: getInt: result="
                                            + String.valueOf(trustBytes != null ? Integer.valueOf(trustBytes[0]) : null);
                                    Intrinsics.checkNotNullParameter(trustMsg, "msg");
                                    Log.println(3, "rampart", trustMsg);
                                    // Trust storage contributes only its first byte. A null read
                                    // counts as 0.
                                    orNull = trustBytes != null ? (int) trustBytes[0] : 0;
                                } else {
                                    orNull = obj;
                                }
                            }
                            // Any result that is not an Integer falls back to 0. Only the exact
                            // value 1 means enabled.
                            if (orNull instanceof Integer) {
                                obj = orNull;
                            }
                            if (((Number) obj).intValue() == 1) {
                                z = true;
                            }
                            String str6 = "BootCompleteActionHandler: handleMultiUserMode: isDeviceSecurityEnabled=" + z;
                            Intrinsics.checkNotNullParameter(str6, "msg");
                            Log.println(4, "rampart", str6);
                            String str7 = "BootCompleteActionHandler: handleMultiUserMode: snapshotValue=" + loadSnapshot.describe();
                            Intrinsics.checkNotNullParameter(str7, "msg");
                            Log.println(3, "rampart", str7);
                            // The device-security state read above is passed as the third
                            // argument. The last argument selects which fields are applied.
                            ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), false, null, z, false, null, null, null, null, 2093055);
                        }
                    }
                    if (DeviceConfigUtil.isMaintenanceMode(this)) {
                        // Maintenance mode found at boot gets the same preprocessing as the kind-2
                        // notification, but no response broadcast is sent from here.
                        new RampartIntentHandler(context3, 2).preprocessMaintenance();
                    }
                } else {
                    // On an unprovisioned eng or userdebug build, or in the China region, the
                    // setup-wizard main switch is forced to 0 so setup starts with it off.
                    if (settings.getInt("device_provisioned") != 1 && (Intrinsics.areEqual((Object) SystemProperties.get("ro.build.type", ""), (Object) "eng") || Intrinsics.areEqual((Object) SystemProperties.get("ro.build.type", ""), (Object) "userdebug") || DeviceConfigUtil.isChinaRegion(this))) {
                        Log.println(4, "rampart", "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: set suw switch off later");
                        Settings.System.putInt(context3.getContentResolver(), "rampart_suw_main_on", 0);
                    }
                    // This flag is 1 only if preprocessMaintenance turned the feature off. In that
                    // case this boot restores the state saved before maintenance mode.
                    boolean isMaintenanceModeTurnOffRampart = ((SettingsStore) FeatureSettingsRepo.of(this).getSystemSettingsStore()).readInt(0, "rampart_is_maintenance_mode_turn_off_rampart") == 1;
                    String str9 = "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: isMaintenanceModeTurnOffRampart=" + isMaintenanceModeTurnOffRampart;
                    Intrinsics.checkNotNullParameter(str9, "msg");
                    Log.println(4, "rampart", str9);
                    boolean z2 = true;
                    if (isMaintenanceModeTurnOffRampart) {
                        SettingsStore settings3 = new SettingsStore(context3);
                        RampartSettingValue loadSettingValue = FeatureSettingsRepo.of(this).loadSettingValue();
                        // The previous main switch comes from the saved previous UI state: the
                        // maintenance-mode apply turned the switch off and saved the
                        // pre-maintenance choice there.
                        boolean booleanValue = ((Boolean) loadSettingValue.getPrefAs(SettingKey.MAIN_SWITCH_KEY).previousUIState).booleanValue();
                        SystemSettingSnapshotValue loadSnapshot2 = FeatureSettingsRepo.of(this).loadSnapshot();
                        String str10 = "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: previousMainSwitch=" + booleanValue;
                        Intrinsics.checkNotNullParameter(str10, "msg");
                        Log.println(4, "rampart", str10);
                        boolean debugEnabled = DebugLog.debugEnabled;
                        DebugLog.debugLog("BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: dump of currentSettingValue before update: "
                                + loadSettingValue.dump());
                        DebugLog.debugLog("BootCompleteActionHandler:  ACTION_LOCKED_BOOT_COMPLETED: dump of snapshotValue before update: "
                                + loadSnapshot2.describe());
                        HashMap booleanSnapshot = loadSnapshot2.snapshotMap;
                        // ADB is re-enabled only when the snapshot recorded true. A missing entry
                        // or false leaves adb_enabled untouched, and the same holds for wireless
                        // ADB.
                        if (Intrinsics.areEqual((Object) (Boolean) booleanSnapshot.get(CoroutineContextHolder.ADB_ENABLED_SNAPSHOT), (Object) true)) {
                            settings3.putInt(1, "adb_enabled");
                        }
                        if (Intrinsics.areEqual((Object) (Boolean) booleanSnapshot.get(CoroutineContextHolder.ADB_WIFI_ENABLED_SNAPSHOT), (Object) true)) {
                            settings3.putInt(1, "adb_wifi_enabled");
                        }
                        ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), booleanValue, null, false, false, null, null, null, null, 2097150);
                        DebugLog.debugLog("BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: dump of currentSettingValue after update: "
                                + loadSettingValue.dump());
                        DebugLog.debugLog("BootCompleteActionHandler:  ACTION_LOCKED_BOOT_COMPLETED: dump of snapshotValue after update: "
                                + loadSnapshot2.describe());
                        SettingsStore store = (SettingsStore) FeatureSettingsRepo.of(this).getSystemSettingsStore();
                        // The flag is cleared only after the restore has been applied. Without
                        // this, every later boot would restore again.
                        store.writeInt(0, "rampart_is_maintenance_mode_turn_off_rampart");
                    } else {
                        MiscWrapper misc3 = new MiscWrapper(context3);
                        SettingsStore settings4 = new SettingsStore(context3);
                        TrustStorage.init();
                        SystemProperties.get("init.svc.kumihodecoder", "");
                        MiscWrapper misc4 = new MiscWrapper(context3);
                        SettingsStore settings5 = new SettingsStore(context3);
                        TrustStorage.init();
                        SettingKey settingKey2 = SettingKey.MAIN_SWITCH_KEY;
                        Object obj3 = 0;
                        String str11 = settingKey2.settingName;
                        Object orNull2;
                        if (str11 != null) {
                            orNull2 = settings4.readInt(0, str11);
                        } else {
                            MiscKey miscKey2 = settingKey2.miscKey;
                            if (miscKey2 != null) {
                                if (obj3 instanceof String) {
                                    orNull2 = misc3.getString(miscKey2);
                                } else {
                                    orNull2 = obj3;
                                }
                            } else if (settingKey2.trustKey != null) {
                                byte[] trustBytes2 = TrustStorage.readBytes();
                                String trustMsg2 = "TrustStorageWrapper: getInt: result="
                                        + String.valueOf(trustBytes2 != null ? Integer.valueOf(trustBytes2[0]) : null);
                                Intrinsics.checkNotNullParameter(trustMsg2, "msg");
                                Log.println(3, "rampart", trustMsg2);
                                orNull2 = trustBytes2 != null ? (int) trustBytes2[0] : 0;
                            } else {
                                orNull2 = obj3;
                            }
                        }
                        if (orNull2 instanceof Integer) {
                            obj3 = orNull2;
                        }
                        // The main switch counts as on only when the stored value is exactly 1.
                        // Missing or non-Integer values read as off.
                        boolean z3 = ((Number) obj3).intValue() == 1;
                        SettingKey settingKey3 = SettingKey.BLOCK_DOWNLOAD_MODE_KEY;
                        Object obj5 = 0;
                        String str12 = settingKey3.settingName;
                        Object orNull3;
                        if (str12 != null) {
                            orNull3 = settings5.readInt(0, str12);
                        } else {
                            MiscKey miscKey3 = settingKey3.miscKey;
                            if (miscKey3 != null) {
                                if (obj5 instanceof String) {
                                    orNull3 = misc4.getString(miscKey3);
                                } else {
                                    orNull3 = obj5;
                                }
                            } else if (settingKey3.trustKey != null) {
                                // Unlike the other lookups, the download-mode block reads trust
                                // storage through RampartManager.
                                orNull3 = Integer.valueOf(RampartManager.readTrustStorageInt());
                            } else {
                                orNull3 = obj5;
                            }
                        }
                        if (orNull3 instanceof Integer) {
                            obj5 = orNull3;
                        }
                        if (((Number) obj5).intValue() != 1) {
                            z2 = false;
                        }
                        String str13 = "BootCompleteActionHandler: ACTION_LOCKED_BOOT_COMPLETED: disabledRampart=" + (!z3) + ", blockedDownloadMode=" + z2;
                        Intrinsics.checkNotNullParameter(str13, "msg");
                        Log.println(4, "rampart", str13);
                        // With the main switch off, a leftover download-mode block is cleared in
                        // trust storage so the two stay consistent.
                        if (!z3 && z2) {
                            FeatureFlag featureFlag = FeatureFlag.BLOCK_DOWNLOAD_MODE_FLAG;
                            RampartManager.setTrustStorageInt(0);
                            DebugLog.debugLog("DPSAdvanceFeatureRepo: forceSetBlockDownloadModeFeature: isEnabled=false");
                        }
                    }
                    new MiscWrapper(context3);
                    SettingsStore settings6 = new SettingsStore(context3);
                    TrustStorage.init();
                    MiscWrapper misc5 = new MiscWrapper(context3);
                    SettingsStore settings7 = new SettingsStore(context3);
                    TrustStorage.init();
                    // The tips notification is sent at most once. Its flag is written only after a
                    // send attempt.
                    if (settings6.getInt("rampart_is_tips_noti_notified") != 1) {
                        SettingKey settingKey4 = SettingKey.MAIN_SWITCH_KEY;
                        Object obj7 = 0;
                        String str14 = settingKey4.settingName;
                        Object orNull4;
                        if (str14 != null) {
                            orNull4 = settings7.readInt(0, str14);
                        } else {
                            MiscKey miscKey4 = settingKey4.miscKey;
                            if (miscKey4 != null) {
                                if (obj7 instanceof String) {
                                    orNull4 = misc5.getString(miscKey4);
                                } else {
                                    orNull4 = obj7;
                                }
                            } else if (settingKey4.trustKey != null) {
                                byte[] trustBytes3 = TrustStorage.readBytes();
                                String trustMsg3 = "TrustStorageWrapper: getInt: result="
                                        + String.valueOf(trustBytes3 != null ? Integer.valueOf(trustBytes3[0]) : null);
                                Intrinsics.checkNotNullParameter(trustMsg3, "msg");
                                Log.println(3, "rampart", trustMsg3);
                                orNull4 = trustBytes3 != null ? (int) trustBytes3[0] : 0;
                            } else {
                                orNull4 = obj7;
                            }
                        }
                        if (orNull4 instanceof Integer) {
                            obj7 = orNull4;
                        }
                        // Tips are considered only while the main switch is off.
                        if (((Number) obj7).intValue() != 1) {
                            int i2 = settings6.getInt("rampart_boot_complete_count");
                            String str15 = "BootCompleteActionHandler: Rampart checkTipsNoti count=" + i2;
                            Intrinsics.checkNotNullParameter(str15, "msg");
                            Log.println(4, "rampart", str15);
                            // With the counter starting at 0, boots that read 0 through 9 only
                            // increment it. The first boot that reads 10 goes on, and the counter
                            // stays at 10 after that.
                            if (i2 < 10) {
                                settings6.putInt(i2 + 1, "rampart_boot_complete_count");
                                return;
                            }
                            // A result of 0 is PERMISSION_GRANTED. If the tips package is missing
                            // or lacks notification permission, nothing is marked, so the check
                            // repeats on each later boot.
                            if (ActivityLauncher.isPackageInstalled(this, "com.samsung.android.app.tips") && context3.getPackageManager().checkPermission("android.permission.POST_NOTIFICATIONS", "com.samsung.android.app.tips") == 0) {
                                Log.println(4, "rampart", "BootCompleteActionHandler: Rampart Tips notified");
                                boolean isSame2 = Intrinsics.areEqual(SystemProperties.get("ro.build.characteristics", ""), "tablet");
                                Intent intent = new Intent();
                                Log.println(4, "rampart", "TipsUtil: sendTipsIntent");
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
                                    if (Intrinsics.areEqual("SECU_0001", "SECU_0001")) {
                                        break;
                                    }
                                    index++;
                                }
                                // If no entry is found, no intent is sent, but the notified flag
                                // is still set below.
                                if (tipsId != null) {
                                    intent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips.TipsIntentService");
                                    intent.putExtra("tips_extras", 8);
                                    intent.putExtra("tips_extras2", "SECU_0001");
                                    // R.string.rampart_tips_noti_title
                                    intent.putExtra("tips_extras3", context3.getString(2131951943));
                                    // R.string.rampart_tips_noti_body_for_tablet / R.string.rampart_tips_noti_body
                                    intent.putExtra("tips_extras4", isSame2 ? context3.getString(2131951945) : context3.getString(2131951944));
                                    // The tips service is started as a foreground service, so it
                                    // must call startForeground within the platform time limit.
                                    context3.startForegroundService(intent);
                                }
                                settings6.putBoolean("rampart_is_tips_noti_notified", true);
                                return;
                            }
                            Log.println(4, "rampart", "BootCompleteActionHandler: Rampart Tips don't have notification permission");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The response broadcast carries this package name and is sent only after
                // preprocessing has finished turning the feature off.
                if (Intrinsics.areEqual((Object) str, (Object) "com.samsung.android.intent.action.NOTIFY_PREPROCESSING_MAINTENANCE_MODE")) {
                    preprocessMaintenance();
                    Intent intent2 = new Intent("com.samsung.android.intent.action.RESPONSE_PREPROCESSING_MAINTENANCE_MODE");
                    intent2.putExtra("android.intent.extra.PACKAGE_NAME", "com.samsung.android.rampart");
                    this.context.sendBroadcast(intent2);
                    return;
                } else if (Intrinsics.areEqual((Object) str, (Object) "com.samsung.android.intent.action.NOTIFY_POSTPROCESSING_MAINTENANCE_MODE")) {
                    Log.println(4, "rampart", "MaintenanceModeActionHandler: ACTION_NOTIFY_POSTPROCESSING_MAINTENANCE_MODE");
                    Intent intent3 = new Intent("com.samsung.android.intent.action.RESPONSE_POSTPROCESSING_MAINTENANCE_MODE");
                    intent3.putExtra("android.intent.extra.PACKAGE_NAME", "com.samsung.android.rampart");
                    this.context.sendBroadcast(intent3);
                    return;
                } else {
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter(this.context, "context");
                MiscWrapper misc6 = new MiscWrapper(this.context);
                new SettingsStore(this.context);
                TrustStorage.init();
                // This only logs the stored previous version code next to the current one. Nothing
                // is migrated or written.
                String str16 = "MyPackageReplaceIntentHandler execute: " + str + " previous=" + Integer.parseInt(misc6.getString(MiscKey.RAMPART_CURRENT_VERSION_CODE)) + " current=" + 120300001;
                Intrinsics.checkNotNullParameter(str16, "msg");
                Log.println(4, "rampart", str16);
                return;
            default:
                // Setup-wizard completion applies rampart_suw_main_on as the main switch, treating
                // a missing value as 0 (off), and then reports the choice as analytics value 1 for
                // on or 2 for off.
                if (!DeviceConfigUtil.isRampartNotSupported(this)) {
                    String str17 = "SetupWizardIntentHandler: SetupWizardIntentHandler: ".concat(str);
                    Intrinsics.checkNotNullParameter(str17, "msg");
                    Log.println(4, "rampart", str17);
                    FeatureSettingsRepo featureSettingsRepo = FeatureSettingsRepo.of(this);
                    Context context4 = this.context;
                    Intrinsics.checkNotNullParameter(context4, "context");
                    ActivityLauncher.launchUpdate(featureSettingsRepo, Settings.System.getInt(context4.getContentResolver(), "rampart_suw_main_on", 0) == 1, null, false, false, null, null, null, null, 2097150);
                    if (Settings.System.getInt(context4.getContentResolver(), "rampart_suw_main_on", 0) == 1) {
                        List events = AnalyticsLogger.senders;
                        AnalyticsLogger.sendEvent(ScreenName.SUW_SAMSUNG_SERVICES_SCREEN, ActionName.SUW_MAIN_SWITCH, 1, "1");
                        return;
                    } else {
                        List events = AnalyticsLogger.senders;
                        AnalyticsLogger.sendEvent(ScreenName.SUW_SAMSUNG_SERVICES_SCREEN, ActionName.SUW_MAIN_SWITCH, 2, "0");
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Turns the feature off before maintenance mode and leaves a flag so the next locked boot
     * restores it. The flag is written only after the apply. If the switch was already off, no
     * flag is written, so the boot path never turns it on.
     */
    public void preprocessMaintenance() {
        boolean isMainSwitchOn = FeatureSettingsRepo.of(this).isMainSwitchOn();
        String str = "MaintenanceModeActionHandler: ACTION_NOTIFY_PREPROCESSING_MAINTENANCE_MODE: isRampartEnabled=" + isMainSwitchOn;
        Intrinsics.checkNotNullParameter(str, "msg");
        Log.println(4, "rampart", str);
        if (isMainSwitchOn) {
            ActivityLauncher.launchUpdate(FeatureSettingsRepo.of(this), false, null, false, true, null, null, null, null, 2031614);
            SettingsStore store = (SettingsStore) FeatureSettingsRepo.of(this).getSystemSettingsStore();
            store.writeInt(1, "rampart_is_maintenance_mode_turn_off_rampart");
        }
    }
}
