package app.rampart;

import app.rampart.prefs.RampartSettingValue;
import contract.ChangeEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying a setting value. Equality and hash follow that value, so two events with equal
 * values compare equal.
 */
public final class SettingDataManagerChangedArgs implements ChangeEvent {
    public final RampartSettingValue settingSwitchValue;

    public SettingDataManagerChangedArgs(RampartSettingValue rampartSettingValue) {
        this.settingSwitchValue = rampartSettingValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingDataManagerChangedArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingSwitchValue, ((SettingDataManagerChangedArgs) obj).settingSwitchValue)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        RampartSettingValue rampartSettingValue = this.settingSwitchValue;
        // A null value hashes to 0, consistent with equals treating two nulls as equal.
        if (rampartSettingValue == null) {
            return 0;
        }
        return rampartSettingValue.hashCode();
    }

    @Override
    public final String toString() {
        return "SettingDataManagerChangedArgs(settingSwitchValue=" + this.settingSwitchValue + ')';
    }
}
