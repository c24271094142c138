package events;

/**
 * Actions named in analytics events (AnalyticsLogger puts id under "en"). The real event ids are
 * not in the code, so each constant's id is its own name.
 */
public enum ActionName {
    ABOUT_AUTOBLOCKER,
    AGREE_MCAFEE,
    APP_INFO,
    CANCEL_LOCK_SCREEN,
    CANCEL_MCAFEE,
    CLOSE_UNSUPPORTED_PHONE,
    CONTACT_US,
    LEARN_MORE_APP_PROTECTION,
    MAIN_SWITCH,
    MCAFEE_END_USER_LICENSE,
    MCAFEE_PRIVACY_POLICY,
    MORE_MENU_BUTTON,
    OPEN_SOURCE_LICENSES,
    STRICT_PROTECTION,
    STRICT_PROTECTION_SWITCH,
    SUCCESS_LOCK_SCREEN,
    SUW_MAIN_SWITCH,
    TURN_OFF_AUTOBLOCKER,
    UPDATE_VERSION,
    UP_KEY;

    public final String id = name();
}
