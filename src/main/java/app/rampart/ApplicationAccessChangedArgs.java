package app.rampart;

import contract.ChangeEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying the first-time flag. The Boolean may be null, and equality is by value.
 */
public final class ApplicationAccessChangedArgs implements ChangeEvent {
    public final Boolean isFirstTimeRampartEnabled;

    public ApplicationAccessChangedArgs(Boolean bool) {
        this.isFirstTimeRampartEnabled = bool;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationAccessChangedArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isFirstTimeRampartEnabled, ((ApplicationAccessChangedArgs) obj).isFirstTimeRampartEnabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null flag hashes to 0, consistent with equals on two null flags.
        Boolean bool = this.isFirstTimeRampartEnabled;
        if (bool == null) {
            return 0;
        }
        return bool.hashCode();
    }

    @Override
    public final String toString() {
        return "ApplicationAccessChangedArgs(isFirstTimeRampartEnabled=" + this.isFirstTimeRampartEnabled + ')';
    }
}
