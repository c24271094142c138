/*
 * Reads secure-settings integers as booleans and writes boolean snapshots back as 1 or 0 through
 * the settings store, keyed by each SnapshotKey's key string.
 */
package app.rampart2;

import android.content.Context;
import android.provider.Settings;

import data.SettingsHolder;

import app.rampart.prefs.SnapshotKey;

import java.util.Map;

public final class SecureSettingsRepo extends SettingsHolder {
    public boolean getSecureBoolean(SnapshotKey snapshotKey, Integer fallbackValue) {
        String key = snapshotKey.key;
        try {
            // Only exactly 1 is true; any other stored number returns false without touching the
            // fallback.
            if (Settings.Secure.getInt(this.settingsStore.resolver, key) != 1) {
                return false;
            }
        } catch (Exception e) {
            // Setting missing or unreadable: store the fallback and use it instead.
            if (fallbackValue != null) {
                // Example: a fallback of 1 writes 1 and returns true, a fallback of 5 writes 0 and
                // returns false, and a null fallback writes nothing and returns false.
                this.settingsStore.putInt(fallbackValue.intValue() == 1 ? 1 : 0, key);
            }
            if ((fallbackValue != null ? fallbackValue.intValue() : 0) != 1) {
                return false;
            }
        }
        return true;
    }

    public boolean getBooleanSetting(SnapshotKey snapshotKey, Integer fallbackValue) {
        return getSecureBoolean(snapshotKey, fallbackValue);
    }

    public SecureSettingsRepo(Context context) {
        super(context);
    }

    public void writeSnapshot(Map<SnapshotKey, Boolean> snapshotDataMap) {
        for (Map.Entry<SnapshotKey, Boolean> entry : snapshotDataMap.entrySet()) {
            // A null Boolean in the map throws when unboxed, so every entry needs a value.
            this.settingsStore.putInt(entry.getValue().booleanValue() ? 1 : 0, entry.getKey().key);
        }
    }
}
