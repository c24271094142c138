package app.rampart.prefs;

/**
 * One protection setting. The declaration order is the order MutableRampartSettingValue.applyChange
 * matches ordinals against, so it must not change.
 * dataKey is the preference key on the settings screen. The applied value is stored in the first
 * non-null of settingName (Settings.Secure name), miscKey (misc storage slot) and trustKey (value
 * in the trust-storage byte). policyMiscKey is the misc slot holding the previous UI state.
 */
public enum SettingKey {
    MAIN_SWITCH_KEY("rampart_main_switch", MiscKey.MAIN_SWITCH_PREVIOUS_UI_STATE),
    SECURITY_LEVEL_KEY("rampart_security_level", MiscKey.SECURITY_LEVEL_PREVIOUS_UI_STATE),
    BLOCK_UNAUTHORIZED_SRC_APPS_KEY("rampart_block_unauthorized_src_apps", MiscKey.BLOCK_UNAUTHORIZED_SRC_APPS_PREVIOUS_UI_STATE),
    ENABLE_MESSAGE_GUARD_KEY("rampart_enable_message_guard", MiscKey.ENABLE_MESSAGE_GUARD_PREVIOUS_UI_STATE),
    BLOCK_DOWNLOAD_MODE_KEY("rampart_block_download_mode", null, null, MiscKey.BLOCK_DOWNLOAD_MODE_PREVIOUS_UI_STATE, FeatureFlag.BLOCK_DOWNLOAD_MODE_FLAG),
    BLOCK_COMMANDS_BY_USB_CABLE_KEY("rampart_block_commands_by_usb_cable", MiscKey.BLOCK_COMMANDS_BY_USB_CABLE_PREVIOUS_UI_STATE),
    BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY("rampart_block_auto_download_attachments", MiscKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_PREVIOUS_UI_STATE),
    BLOCK_HYPERLINK_AND_PREVIEW_KEY("rampart_block_hyperlink_and_preview", MiscKey.BLOCK_HYPERLINK_AND_PREVIEW_PREVIOUS_UI_STATE),
    MESSAGE_EXCLUDE_LOCATION_KEY("rampart_message_exclude_location", MiscKey.MESSAGE_EXCLUDE_LOCATION_PREVIOUS_UI_STATE),
    BLOCK_DEVICE_ADMIN_APPS_KEY("rampart_block_device_admin_apps", MiscKey.BLOCK_DEVICE_ADMIN_APPS_PREVIOUS_UI_STATE),
    DEVICE_SECURITY_KEY("rampart_device_security", MiscKey.DEVICE_SECURITY_PREVIOUS_UI_STATE),
    BLOCK_USB_DATA_TRANSFER("rampart_block_usb_data_transfer", MiscKey.BLOCK_USB_DATA_TRANSFER_PREVIOUS_UI_STATE),
    BLOCK_SHARED_ALBUM_GALLERY_KEY("rampart_block_shared_album_gallery", MiscKey.BLOCK_SHARED_ALBUM_GALLERY_PREVIOUS_UI_STATE),
    GALLERY_EXCLUDE_LOCATION_KEY("rampart_gallery_exclude_location", MiscKey.GALLERY_EXCLUDE_LOCATION_PREVIOUS_UI_STATE),
    BLOCK_2G_NETWORK("rampart_block_2g_network", MiscKey.BLOCK_2G_NETWORK_PREVIOUS_UI_STATE),
    BLOCK_UNSECURE_WIFI_AUTOJOIN("rampart_block_unsecure_wifi_autojoin", MiscKey.BLOCK_UNSECURE_WIFI_AUTOJOIN_PREVIOUS_UI_STATE);

    public final String dataKey;
    public final String settingName;
    public final MiscKey miscKey;
    public final MiscKey policyMiscKey;
    public final Object trustKey;

    // Settings stored in Settings.Secure under the same name as their preference key.
    SettingKey(String name, MiscKey policyMiscKey) {
        this(name, name, null, policyMiscKey, null);
    }

    SettingKey(String dataKey, String settingName, MiscKey miscKey, MiscKey policyMiscKey, Object trustKey) {
        this.dataKey = dataKey;
        this.settingName = settingName;
        this.miscKey = miscKey;
        this.policyMiscKey = policyMiscKey;
        this.trustKey = trustKey;
    }
}
