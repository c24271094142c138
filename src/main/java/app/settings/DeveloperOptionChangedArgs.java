/*
 * Event object that carries one developer-setting value from a view model to its observers.
 * Equality, hash and text form depend only on that value, so two events built from equal values
 * compare equal.
 */
package app.settings;

import app.rampart.prefs.RampartDeveloperSettingValue;

import kotlin.jvm.internal.Intrinsics;

public final class DeveloperOptionChangedArgs implements viewmodel.ViewModelEvent {
    public final RampartDeveloperSettingValue devModeSettingValue;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeveloperOptionChangedArgs)) {
            return false;
        }
        DeveloperOptionChangedArgs developerOptionChangedArgs = (DeveloperOptionChangedArgs) obj;
        // Intrinsics.areEqual counts two nulls as equal, so events built with null still match
        // each other.
        if (Intrinsics.areEqual(this.devModeSettingValue, developerOptionChangedArgs.devModeSettingValue)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash;
        RampartDeveloperSettingValue rampartDeveloperSettingValue = this.devModeSettingValue;
        // A null value hashes to 0, which keeps hashCode consistent with equals for null values.
        if (rampartDeveloperSettingValue == null) {
            hash = 0;
        } else {
            hash = rampartDeveloperSettingValue.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return "DeveloperOptionActivityViewModelChangedArgs(rampartDevModeSettingValue=" + this.devModeSettingValue + ")";
    }

    public DeveloperOptionChangedArgs(RampartDeveloperSettingValue devModeSettingValue) {
        this.devModeSettingValue = devModeSettingValue;
    }
}
