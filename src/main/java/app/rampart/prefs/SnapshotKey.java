package app.rampart.prefs;

/**
 * The snapshot keys: the device values saved before protection changes them, so they can be put
 * back later. key is the Settings.Secure name the value is kept under. EnumMap iterates in this
 * declaration order.
 */
public enum SnapshotKey {
    ADB_ENABLED_SNAPSHOT,
    ADB_WIFI_ENABLED_SNAPSHOT,
    MESSAGE_GUARD_DISABLED_SNAPSHOT,
    RCS_FT_AUTO_ACCEPT_SNAPSHOT,
    RCS_FT_AUTO_ACCEPT_SIM2_SNAPSHOT,
    RCS_FT_AUTO_ACCEPT_IN_ROAMING_SNAPSHOT,
    RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2_SNAPSHOT,
    WEB_PREVIEW_SNAPSHOT,
    URLLINK_OPTION_ENABLE_SNAPSHOT,
    REMOVE_LOCATION_INFO_SNAPSHOT,
    MMS_AUTO_RETRIEVAL_SNAPSHOT,
    MMS_AUTO_RETRIEVAL_SIM2_SNAPSHOT,
    MMS_AUTO_RETRIEVAL_DURING_ROAMING_SNAPSHOT,
    MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2_SNAPSHOT,
    DEVICE_SECURITY_ENABLED_SNAPSHOT,
    DEVICE_SECURITY_BACKGROUND_AUTO_SCAN_ENABLED_SNAPSHOT,
    DEVICE_SECURITY_INSTALL_AUTO_SCAN_ENABLED_SNAPSHOT,
    SCLOUD_AGREED_SNAPSHOT;

    // For example ADB_ENABLED_SNAPSHOT is kept under "rampart_adb_enabled_snapshot".
    public final String key = "rampart_" + name().toLowerCase(java.util.Locale.ROOT);
}
