package app.provider;

import rampart.settings.RampartManager;

/**
 * Value of a setting whose SettingKey has a trust key: the first byte of the trust storage.
 */
public final class ValueProvider {
    private ValueProvider() {
    }

    public static Object read() {
        return RampartManager.readTrustStorageInt();
    }
}
