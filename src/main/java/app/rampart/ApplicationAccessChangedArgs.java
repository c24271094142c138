/*
 * Change event carrying one nullable Boolean, the first-time-enabled flag that
 * SettingsObserverManager reads from shared preferences and broadcasts. Two events are equal when
 * their flags are equal, with null matching only null, and hashCode follows the same rule so equal
 * events hash alike.
 */
package app.rampart;

import contract.ChangeEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationAccessChangedArgs implements ChangeEvent {
    public final Boolean isFirstTimeRampartEnabled;

    public ApplicationAccessChangedArgs(Boolean isFirstTimeRampartEnabled) {
        this.isFirstTimeRampartEnabled = isFirstTimeRampartEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationAccessChangedArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isFirstTimeRampartEnabled, ((ApplicationAccessChangedArgs) other).isFirstTimeRampartEnabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null flag hashes to 0, consistent with equals treating two nulls as equal.
        if (this.isFirstTimeRampartEnabled == null) {
            return 0;
        }
        return this.isFirstTimeRampartEnabled.hashCode();
    }

    @Override
    public final String toString() {
        return "ApplicationAccessChangedArgs(isFirstTimeRampartEnabled=" + this.isFirstTimeRampartEnabled + ')';
    }
}
