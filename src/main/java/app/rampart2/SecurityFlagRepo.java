/*
 * Reports two feature flags stored as integers: message guard and block download mode. Both use
 * the same store lookup as BaseFeatureRepo's getters and treat only a stored 1 as enabled. Message
 * guard is also gated by a flag fixed at construction.
 */
package app.rampart2;

import android.content.Context;

import rampart.settings.RampartManager;

import app.rampart.prefs.MiscKey;
import app.rampart.prefs.SettingKey;

public final class SecurityFlagRepo extends BaseFeatureRepo {
    /**
     * When false, isMessageGuardEnabled returns false without reading any store.
     */
    public final boolean messageGuardEnabled;

    public SecurityFlagRepo(int variant, Context context, boolean messageGuardEnabled) {
        super(context);
        this.messageGuardEnabled = messageGuardEnabled;
    }

    public boolean isMessageGuardEnabled() {
        if (!this.messageGuardEnabled) {
            return false;
        }
        SettingKey dataKey = SettingKey.ENABLE_MESSAGE_GUARD_KEY;
        // The method sees this 0 when the key has no settings name and no trust key, or only a
        // misc key.
        Object defaultValue = 0;
        String settingsKey = dataKey.settingName;
        Object value;
        // Look the value up in the settings store, then the misc store, then the manager.
        if (settingsKey != null) {
            value = settingsStore.getInt(0, settingsKey);
        } else {
            MiscKey miscKey = dataKey.miscKey;
            if (miscKey != null) {
                if (defaultValue instanceof String) {
                    value = miscWrapper.getString(miscKey);
                } else {
                    value = defaultValue;
                }
            } else if (dataKey.trustKey != null) {
                value = RampartManager.readTrustStorageInt();
            } else {
                value = defaultValue;
            }
        }
        // A stored 2 or a non-Integer result both give false; only 1 is true.
        return ((Number) (value instanceof Integer ? value : defaultValue)).intValue() == 1;
    }

    public boolean isBlockDownloadModeEnabled() {
        SettingKey dataKey = SettingKey.BLOCK_DOWNLOAD_MODE_KEY;
        Object defaultValue = 0;
        String settingsKey = dataKey.settingName;
        Object value;
        // Look the value up in the settings store, then the misc store, then the manager.
        if (settingsKey != null) {
            value = settingsStore.getInt(0, settingsKey);
        } else {
            MiscKey miscKey = dataKey.miscKey;
            if (miscKey != null) {
                if (defaultValue instanceof String) {
                    value = miscWrapper.getString(miscKey);
                } else {
                    value = defaultValue;
                }
            } else if (dataKey.trustKey != null) {
                value = RampartManager.readTrustStorageInt();
            } else {
                value = defaultValue;
            }
        }
        // Same rule as message guard: only a stored 1 enables download-mode blocking.
        return ((Number) (value instanceof Integer ? value : defaultValue)).intValue() == 1;
    }
}
