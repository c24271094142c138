package app.rampart.prefs;

/**
 * Features whose state lives in the one-byte trust storage; SettingKey.trustKey points at one.
 */
public enum FeatureFlag {
    BLOCK_DOWNLOAD_MODE_FLAG
}
