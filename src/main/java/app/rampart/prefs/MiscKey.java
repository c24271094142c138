package app.rampart.prefs;

/**
 * One slot of the comma-separated list kept in Settings.Secure "rampart_misc_settings". The slot
 * position is the ordinal; a list shorter than the key set gets the missing defaults appended.
 * The *_PREVIOUS_UI_STATE slots hold each setting's previous UI state ("1"/"0", or the security
 * level ordinal).
 */
public enum MiscKey {
    MAIN_SWITCH_PREVIOUS_UI_STATE("1"),
    SECURITY_LEVEL_PREVIOUS_UI_STATE("1"),
    BLOCK_UNAUTHORIZED_SRC_APPS_PREVIOUS_UI_STATE("1"),
    ENABLE_MESSAGE_GUARD_PREVIOUS_UI_STATE("1"),
    BLOCK_DOWNLOAD_MODE_PREVIOUS_UI_STATE("1"),
    BLOCK_COMMANDS_BY_USB_CABLE_PREVIOUS_UI_STATE("1"),
    BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_PREVIOUS_UI_STATE("1"),
    BLOCK_HYPERLINK_AND_PREVIEW_PREVIOUS_UI_STATE("1"),
    MESSAGE_EXCLUDE_LOCATION_PREVIOUS_UI_STATE("1"),
    BLOCK_DEVICE_ADMIN_APPS_PREVIOUS_UI_STATE("1"),
    DEVICE_SECURITY_PREVIOUS_UI_STATE("1"),
    BLOCK_USB_DATA_TRANSFER_PREVIOUS_UI_STATE("1"),
    BLOCK_SHARED_ALBUM_GALLERY_PREVIOUS_UI_STATE("1"),
    GALLERY_EXCLUDE_LOCATION_PREVIOUS_UI_STATE("1"),
    BLOCK_2G_NETWORK_PREVIOUS_UI_STATE("1"),
    BLOCK_UNSECURE_WIFI_AUTOJOIN_PREVIOUS_UI_STATE("1"),
    // Version code of the data layout; "0" marks data from before it was recorded.
    RAMPART_CURRENT_VERSION_CODE("0");

    /** Number of slots in the stored list. */
    public static final int storageSize = values().length;
    /** The defaults joined by commas, built once on first use. */
    public static String cachedValue;

    public final int index;
    public final String defaultValue;
    /** The value the slot is reset to when the whole list is rebuilt: the default. */
    public final String appliedState;

    MiscKey(String defaultValue) {
        this.index = ordinal();
        this.defaultValue = defaultValue;
        this.appliedState = defaultValue;
    }
}
