package store;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.logging.DebugLog;

/**
 * The one wrapper of the settings provider: Settings.Secure ints by default, Settings.Global where
 * the name says so. Arguments go (value or default, key). Booleans are stored as 1 or 0.
 */
public final class SettingsStore {
    public static final String TAG = "SettingsStore";

    public final ContentResolver resolver;

    public SettingsStore(Context context) {
        this.resolver = context.getContentResolver();
    }

    public int getInt(int defaultValue, String key) {
        return Settings.Secure.getInt(resolver, key, defaultValue);
    }

    // A missing setting reads as 0.
    public int getInt(String key) {
        return getInt(0, key);
    }

    public Integer readInt(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    public boolean putInt(int value, String key) {
        boolean result = Settings.Secure.putInt(resolver, key, value);
        DebugLog.debugLog(TAG + ": putIntSettingSecure, key=" + key + ", result=" + result);
        return result;
    }

    public boolean writeInt(int value, String key) {
        return putInt(value, key);
    }

    public boolean putBoolean(String key, boolean value) {
        return putInt(value ? 1 : 0, key);
    }

    // A missing setting reads as 0.
    public int getGlobalInt(String key) {
        return Settings.Global.getInt(resolver, key, 0);
    }

    // The adb_* keys its callers read live in Settings.Global; null when the setting is absent or
    // not a number.
    public Integer getIntOrNull(String key) {
        try {
            return Settings.Global.getInt(resolver, key);
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }

    public boolean putGlobalInt(int value, String key) {
        boolean result = Settings.Global.putInt(resolver, key, value);
        DebugLog.debugLog(TAG + ": putIntSettingGlobal, key=" + key + ", result=" + result);
        return result;
    }

    public boolean putGlobalBoolean(String key, Boolean value) {
        return putGlobalInt(value.booleanValue() ? 1 : 0, key);
    }
}
