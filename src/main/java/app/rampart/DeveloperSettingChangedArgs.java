/*
 * Wraps one developer setting value as a change event whose equality, hash and text all come from
 * that value alone.
 */
package app.rampart;

import app.rampart.prefs.RampartDeveloperSettingValue;
import contract.ChangeEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying the developer setting value. Equality and hash follow that value, so two events
 * with equal values compare equal.
 */
public final class DeveloperSettingChangedArgs implements ChangeEvent {
    public final RampartDeveloperSettingValue devModeSettingValue;

    public DeveloperSettingChangedArgs(RampartDeveloperSettingValue devModeSettingValue) {
        this.devModeSettingValue = devModeSettingValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeveloperSettingChangedArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.devModeSettingValue, ((DeveloperSettingChangedArgs) other).devModeSettingValue);
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0, which matches equals, since Intrinsics.areEqual counts two
        // nulls as equal; two events that both carry null are therefore equal and hash alike.
        if (this.devModeSettingValue == null) {
            return 0;
        }
        return this.devModeSettingValue.hashCode();
    }

    @Override
    public final String toString() {
        return "DeveloperSettingChangedArgs(devModeSettingValue=" + this.devModeSettingValue + ')';
    }
}
