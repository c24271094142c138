package app.rampart.prefs;

/**
 * Result codes of the update server. The update manager branches on the ordinal: 8 and 9 mean up
 * to date, 10 means an update is available, anything else is an API error. An unknown code maps
 * to CODE_1000 (RampartManager.fromCode).
 */
public enum UpdateResultCode {
    CODE_1000("1000"),
    CODE_1001("1001"),
    CODE_1002("1002"),
    CODE_1003("1003"),
    CODE_1004("1004"),
    CODE_1005("1005"),
    CODE_1006("1006"),
    CODE_1007("1007"),
    // The app is not known to the server: nothing to update.
    CODE_0("0"),
    // The installed version is the latest.
    CODE_1("1"),
    // A newer version is available.
    CODE_2("2");

    public final String code;

    UpdateResultCode(String code) {
        this.code = code;
    }
}
