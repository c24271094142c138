package app.rampart.prefs;

/**
 * Minimum time an asynchronously applied preference stays "being applied", so the UI does not
 * flicker when the apply job finishes at once. Written to parcels by name.
 */
public enum AsyncApplyDelay {
    NONE(0L),
    MAIN_SWITCH_FEATURE(500L),
    BLOCK_DOWNLOAD_MODE_FEATURE(500L);

    public final long millis;

    AsyncApplyDelay(long millis) {
        this.millis = millis;
    }
}
