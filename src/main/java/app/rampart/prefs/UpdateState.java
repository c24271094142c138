package app.rampart.prefs;

/**
 * Result of an update check. The About screen branches on the ordinal: 0 and 1 offer the update,
 * 2 is up to date, anything else is an error with retry.
 */
public enum UpdateState {
    UPDATE_AVAILABLE_MAJOR,
    UPDATE_AVAILABLE_MINOR,
    LATEST_VER,
    NET_ERROR,
    API_ERROR
}
