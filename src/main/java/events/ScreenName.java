package events;

/**
 * Screens named in analytics events (AnalyticsLogger puts id under "pn"). The real screen ids are
 * not in the code, so each constant's id is its own name.
 */
public enum ScreenName {
    ABOUT_AUTOBLOCER_SCREEN,
    AUTO_BLOCKER_MAIN_SCREEN,
    DEVELOPER_SCREEN,
    LOCK_SCREEN_POPUP,
    MAIN_SCREEN_MORE,
    MCAFEE_POPUP,
    MULTI_USER_POPUP,
    STRICT_PROTECTION_SCREEN,
    SUW_SAMSUNG_SERVICES_SCREEN,
    TURNOFF_POPUP,
    UNSUPPORTED_PHONE_POPUP;

    public final String id = name();
}
