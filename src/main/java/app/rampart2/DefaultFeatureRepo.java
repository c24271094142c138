/*
 * Applies the block-ADB-commands setting. It works out whether blocking should be on and compares
 * that with the flag kept under rampart_blocked_adb_cmd in the settings store, acting only when
 * the two differ. Turning blocking on snapshots the global ADB and wireless ADB switches, turns
 * both off and returns the snapshot. Turning it off clears the flag and may restore ADB from a
 * snapshot the caller passes back in.
 */
package app.rampart2;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import app.logging.DebugLog;

import app.rampart.prefs.SnapshotKey;
import app.rampart.prefs.DeveloperOptionKey;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;
import app.rampart.prefs.RampartDeveloperSettingValue;
import app.rampart.prefs.SystemSettingSnapshotValue;

import store.SettingsStore;

public final class DefaultFeatureRepo extends BaseFeatureRepo {
    public DefaultFeatureRepo(Context context, int variant) {
        super(context);
    }

    public DefaultFeatureRepo(Context context) {
        super(context);
    }

    /**
     * A new snapshot is returned only when blocking switches on; every other path returns null.
     */
    public SystemSettingSnapshotValue applyBlockAdbCommand(RampartSettingValue settingValue, SystemSettingSnapshotValue oldSnapshotValue, RampartDeveloperSettingValue developerSettings) {
        // The applied state must be a non-null Boolean, because it is unboxed directly.
        boolean blockAdbCableEnabled = (Boolean) settingValue.getPref(SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY).appliedState;
        boolean shouldRestore = false;
        int newBlocking;
        // Null developer settings count as allowing the block.
        if (blockAdbCableEnabled && (developerSettings != null ? developerSettings.isSwitchEnabled(DeveloperOptionKey.DEVELOPER_OPTION_ALLOW_TO_BLOCK_ADB_KEY) : true)) {
            // Example: the setting on with developer settings that do not enable the allow-block
            // option gives 0, so blocking stays off.
            newBlocking = 1;
        } else {
            newBlocking = 0;
        }
        SettingsStore store = this.settingsStore;
        int oldBlocking;
        // Only a stored 1 counts as already blocked; any other stored number is treated as 0.
        if (store.getInt(0, "rampart_blocked_adb_cmd") == 1) {
            oldBlocking = 1;
        } else {
            oldBlocking = 0;
        }
        Log.println(Log.INFO, "rampart", "DPSDefaultFeatureRepo: setBlockADBCommand : oldBlockingValue=" + (oldBlocking != 0) + ", newBlockingValue=" + (newBlocking != 0));
        // When old and new agree nothing is written, so repeated calls with the same setting leave
        // ADB untouched.
        if (oldBlocking != newBlocking) {
            if (newBlocking != 0) {
                // Remember the current ADB state, then switch ADB off while blocking.
                SystemSettingSnapshotValue newSnapshotValue = new SystemSettingSnapshotValue(Boolean.valueOf(store.getGlobalInt("adb_enabled") == 1), Boolean.valueOf(store.getGlobalInt("adb_wifi_enabled") == 1), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262140);
                DebugLog.debugLog("DPSDefaultFeatureRepo :setBlockADBCommand : newSnapshotValue=" + newSnapshotValue.describe());
                // Both ADB switches are turned off before the flag is set to 1; the returned
                // snapshot holds their earlier values.
                store.putGlobalInt(0, "adb_enabled");
                store.putGlobalInt(0, "adb_wifi_enabled");
                store.putInt(newBlocking, "rampart_blocked_adb_cmd");
                return newSnapshotValue;
            }
            // The earlier ADB state is restored only when no developer settings were given; with
            // them, unblocking leaves ADB as it is.
            if (developerSettings == null) {
                shouldRestore = true;
            }
            // The flag is cleared even when nothing is restored.
            store.putInt(newBlocking, "rampart_blocked_adb_cmd");
            if (shouldRestore) {
                // oldSnapshotValue is dereferenced here and in the log line below, so it must be
                // non-null whenever blocking turns off. A key absent from its map leaves that ADB
                // setting as it is.
                HashMap snapshotMap = oldSnapshotValue.snapshotMap;
                Boolean adbEnabled = (Boolean) snapshotMap.get(SnapshotKey.ADB_ENABLED_SNAPSHOT);
                if (adbEnabled != null) {
                    store.putGlobalBoolean("adb_enabled", adbEnabled);
                }
                Boolean adbWifiEnabled = (Boolean) snapshotMap.get(SnapshotKey.ADB_WIFI_ENABLED_SNAPSHOT);
                if (adbWifiEnabled != null) {
                    store.putGlobalBoolean("adb_wifi_enabled", adbWifiEnabled);
                }
            }
            DebugLog.debugLog("DPSDefaultFeatureRepo: setBlockADBCommand : isShouldApplyReversePreviousADBState=" + shouldRestore + ", oldSnapshotValue=" + oldSnapshotValue.describe());
        } else {
            Log.println(Log.INFO, "rampart", "DPSDefaultFeatureRepo: setBlockADBCommand : skip set block adb command");
        }
        return null;
    }
}
