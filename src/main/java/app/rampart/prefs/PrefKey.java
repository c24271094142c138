package app.rampart.prefs;

/**
 * Message-app preferences read and written through its preference provider
 * (PreferenceProviderUris). key is the preference name in that provider.
 */
public enum PrefKey {
    KEY_RCS_FT_AUTO_ACCEPT,
    KEY_RCS_FT_AUTO_ACCEPT_SIM2,
    KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING,
    KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2,
    KEY_MMS_AUTO_RETRIEVAL,
    KEY_MMS_AUTO_RETRIEVAL_SIM2,
    KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING,
    KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2,
    KEY_WEB_PREVIEW,
    KEY_URLLINK_OPTION_ENABLE,
    KEY_REMOVE_LOCATION_INFO;

    // For example KEY_WEB_PREVIEW is the preference "pref_key_web_preview".
    public final String key = "pref_" + name().toLowerCase(java.util.Locale.ROOT);
}
