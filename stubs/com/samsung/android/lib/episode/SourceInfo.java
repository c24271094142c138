// Stand-in: replaces the backup host library's SourceInfo (where restored scenes come from).
// The app only receives it; here it holds the backed-up app's UID and version.
package com.samsung.android.lib.episode;

public final class SourceInfo {
    private final String uid;
    private final String version;

    public SourceInfo(String uid, String version) {
        this.uid = uid;
        this.version = version;
    }
}
