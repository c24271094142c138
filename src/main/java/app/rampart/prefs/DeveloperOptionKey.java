package app.rampart.prefs;

/**
 * Developer option entries. dataKey is the preference key on the developer options screen.
 * RampartDeveloperSettingValue maps ordinals 1 to 3 to its three switches; ordinal 0 is the
 * category of default features, which has no switch.
 */
public enum DeveloperOptionKey {
    DEVELOPER_OPTION_DEFAULT_FEATURE_CATEGORY_KEY("key_category_devopt_rampart_default_feature"),
    DEVELOPER_OPTION_ACTIVE_KEY("shared_pref_key_rampart_devopt_activated"),
    DEVELOPER_OPTION_ALLOW_TO_BLOCK_ADB_KEY("shared_pref_key_rampart_devopt_allow_to_block_adb_enabled"),
    DEVELOPER_OPTION_ADD_LAUNCHER_SHORTCUT_KEY("shared_pref_key_rampart_devopt_add_launcher_shortcut_enabled");

    public final String dataKey;

    DeveloperOptionKey(String dataKey) {
        this.dataKey = dataKey;
    }
}
