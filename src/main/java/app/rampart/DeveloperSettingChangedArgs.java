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

    public DeveloperSettingChangedArgs(RampartDeveloperSettingValue rampartDeveloperSettingValue) {
        this.devModeSettingValue = rampartDeveloperSettingValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeveloperSettingChangedArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.devModeSettingValue, ((DeveloperSettingChangedArgs) obj).devModeSettingValue);
    }

    @Override
    public final int hashCode() {
        RampartDeveloperSettingValue rampartDeveloperSettingValue = this.devModeSettingValue;
        // A null value hashes to 0, consistent with equals treating two nulls as equal.
        if (rampartDeveloperSettingValue == null) {
            return 0;
        }
        return rampartDeveloperSettingValue.hashCode();
    }

    @Override
    public final String toString() {
        return "DeveloperSettingChangedArgs(devModeSettingValue=" + this.devModeSettingValue + ')';
    }
}
