/*
 * Shared base for feature repositories whose rampart settings live in three places: the settings
 * store, the misc store reached through miscWrapper, and the manager's trust storage.
 * applySettingValue pushes one setting out to the stores named by its key. The getters read a key
 * back by trying those stores in a fixed order, then turn the stored integer into an enum or a
 * boolean. Subclasses reuse both the write path and the lookup pattern.
 */
package app.rampart2;

import android.content.Context;

import com.samsung.android.rampart.data.SecurityLevel;

import data.SettingsHolder;

import rampart.settings.RampartManager;

import app.preference.MiscWrapper;

import app.rampart.prefs.MiscKey;
import app.rampart.prefs.PreferenceData2;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;

import store.SettingsStore;

public abstract class BaseFeatureRepo extends SettingsHolder {
    // Writes the setting's value to every store its key is mapped to; the policy value only when asked.
    public static void applySettingValue(BaseFeatureRepo repo, SettingKey dataKey, RampartSettingValue settingValue, boolean writePolicy) {
        // The pref carries two states: previousUIState feeds the policy misc key and appliedState
        // feeds the regular stores. Only Boolean and Enum values are written; a value of any other
        // type is skipped without error.
        PreferenceData2 pref = settingValue.getPref(dataKey);
        MiscWrapper miscWrapper = repo.miscWrapper;
        if (writePolicy) {
            MiscKey policyMiscKey = ((SettingKey) pref.dataKey).policyMiscKey;
            Comparable policyValue = pref.previousUIState;
            // Enums go to the misc store as their ordinal in text form, so a constant at ordinal 2
            // becomes the string "2". Reordering the enum's constants changes what earlier stored
            // values mean.
            if (policyValue instanceof Enum) {
                int ordinal = ((Enum) policyValue).ordinal();
                miscWrapper.setMiscValue(policyMiscKey, String.valueOf(ordinal));
            } else if (policyValue instanceof Boolean) {
                miscWrapper.setMiscFlag(policyMiscKey, (Boolean) policyValue);
            }
        }
        Comparable value = pref.appliedState;
        SettingKey key = (SettingKey) pref.dataKey;
        // Trust storage receives 1 or 0, and only for Boolean values; an Enum value whose key has
        // a trust key writes nothing there.
        if (key.trustKey != null && value instanceof Boolean) {
            RampartManager.setTrustStorageInt(((Boolean) value).booleanValue() ? 1 : 0);
        }
        String settingsKey = key.settingName;
        if (settingsKey != null) {
            SettingsStore settingsStore = repo.settingsStore;
            // Both kinds end up as ints in the settings store: true as 1, false as 0, an enum as
            // its ordinal.
            if (value instanceof Boolean) {
                settingsStore.putInt(((Boolean) value).booleanValue() ? 1 : 0, settingsKey);
            } else if (value instanceof Enum) {
                settingsStore.putInt(((Enum) value).ordinal(), settingsKey);
            }
        }
        MiscKey miscKey = key.miscKey;
        if (miscKey != null) {
            if (value instanceof Boolean) {
                miscWrapper.setMiscFlag(miscKey, (Boolean) value);
            } else if (value instanceof Enum) {
                int ordinal = ((Enum) value).ordinal();
                miscWrapper.setMiscValue(miscKey, String.valueOf(ordinal));
            }
        }
    }

    public final SecurityLevel getSecurityLevel() {
        SettingKey dataKey = SettingKey.SECURITY_LEVEL_KEY;
        // A misc-only key is read only when the default is a String; with this Integer default
        // that path yields -1.
        Object defaultValue = -1;
        String settingsKey = dataKey.settingName;
        Object settingValue;
        // Look the value up in the settings store, then the misc store, then the manager.
        if (settingsKey != null) {
            settingValue = settingsStore.getInt(-1, settingsKey);
        } else {
            MiscKey miscKey = dataKey.miscKey;
            if (miscKey != null) {
                if (defaultValue instanceof String) {
                    settingValue = miscWrapper.getString(miscKey);
                } else {
                    settingValue = defaultValue;
                }
            } else if (dataKey.trustKey != null) {
                settingValue = RampartManager.readTrustStorageInt();
            } else {
                settingValue = defaultValue;
            }
        }
        // Anything that is not an Integer falls back to -1. A linear scan then matches the
        // ordinal: a stored 1 returns the constant at ordinal 1, while -1 or a number past the
        // last constant returns null, so callers must handle null.
        int storedOrdinal = ((Number) (settingValue instanceof Integer ? settingValue : defaultValue)).intValue();
        SecurityLevel[] levels = SecurityLevel.values();
        int length = levels.length;
        for (int i = 0; i < length; i++) {
            SecurityLevel securityLevel = levels[i];
            if (securityLevel.ordinal() == storedOrdinal) {
                return securityLevel;
            }
        }
        return null;
    }

    public final boolean isMainSwitchEnabled() {
        SettingKey dataKey = SettingKey.MAIN_SWITCH_KEY;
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
        // Only a stored value of exactly 1 counts as on; 0, 2 or a non-Integer result all give
        // false.
        return ((Number) (value instanceof Integer ? value : defaultValue)).intValue() == 1;
    }

    /**
     * Returns the raw text under the key's policy misc key, which applySettingValue fills with an
     * ordinal string or through setMiscFlag.
     */
    public final String getPolicyMiscValue(SettingKey dataKey) {
        return miscWrapper.getString(dataKey.policyMiscKey);
    }

    /**
     * Same result as getPolicyMiscValue for the same key.
     */
    public final String getStringSetting(SettingKey dataKey) {
        return getPolicyMiscValue(dataKey);
    }

    public BaseFeatureRepo(Context context) {
        super(context);
    }
}
