/*
 * Event object that the main settings view model sends when one of three values changes: the main
 * switch, the first-time enable flag or the developer setting. Each event normally fills one field
 * and leaves the others null. The constructor's mask picks which arguments are kept, and equals,
 * hashCode and toString cover all three fields.
 */
package app.settings;

import app.rampart.prefs.RampartDeveloperSettingValue;
import app.rampart.prefs.RampartSettingValue;

import kotlin.jvm.internal.Intrinsics;

public final class MainSettingChangedArgs implements viewmodel.ViewModelEvent {
    public final RampartDeveloperSettingValue devModeSettingValue;
    public final Boolean isFirstTimeRampartEnable;
    public final RampartSettingValue mainSwitchValue;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainSettingChangedArgs)) {
            return false;
        }
        MainSettingChangedArgs mainSettingChangedArgs = (MainSettingChangedArgs) obj;
        // The fields are compared in the order main switch, first-time flag, developer value, and
        // the first mismatch returns false.
        if (!Intrinsics.areEqual(this.mainSwitchValue, mainSettingChangedArgs.mainSwitchValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isFirstTimeRampartEnable, mainSettingChangedArgs.isFirstTimeRampartEnable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.devModeSettingValue, mainSettingChangedArgs.devModeSettingValue)) {
            return false;
        }
        // The fourth field, viewModelPropertyChangedArgs, is always null on both sides.
        return true;
    }

    @Override
    public final int hashCode() {
        RampartSettingValue rampartSettingValue = this.mainSwitchValue;
        // Each field's hash, or 0 for null, is added and then multiplied by 31, with int overflow
        // wrapping silently. For example, with only isFirstTimeRampartEnable set to TRUE (hash
        // 1231): 0*31 = 0, (0+1231)*31 = 38161, then (38161+0)*31 = 1182991.
        int hash = (rampartSettingValue == null ? 0 : rampartSettingValue.hashCode()) * 31;
        Boolean firstTime = this.isFirstTimeRampartEnable;
        int combined = (hash + (firstTime == null ? 0 : firstTime.hashCode())) * 31;
        RampartDeveloperSettingValue rampartDeveloperSettingValue = this.devModeSettingValue;
        return (combined + (rampartDeveloperSettingValue != null ? rampartDeveloperSettingValue.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        // The last entry is fixed text, matching the fourth field that equals treats as always
        // null.
        return "MainSettingActivityViewModelChangedArgs(mainSwitchValue=" + this.mainSwitchValue + ", isFirstTimeRampartEnable=" + this.isFirstTimeRampartEnable + ", rampartDevModeSettingValue=" + this.devModeSettingValue + ", viewModelPropertyChangedArgs=null)";
    }

    /**
     * Each set mask bit discards its argument: 1 clears the main switch, 2 the first-time flag and
     * 4 the developer value. Other bits are ignored. For example, 13 = 1+4+8 keeps only
     * isFirstTimeRampartEnable.
     */
    public MainSettingChangedArgs(RampartSettingValue mainSwitchValue, Boolean isFirstTimeRampartEnable, RampartDeveloperSettingValue devModeSettingValue, int mask) {
        Boolean firstTime;
        RampartDeveloperSettingValue devModeValue;
        RampartSettingValue mainValue;
        if ((mask & 1) != 0) {
            mainValue = null;
        } else {
            mainValue = mainSwitchValue;
        }
        if ((mask & 2) != 0) {
            firstTime = null;
        } else {
            firstTime = isFirstTimeRampartEnable;
        }
        if ((mask & 4) != 0) {
            devModeValue = null;
        } else {
            devModeValue = devModeSettingValue;
        }
        // The fields are final, so the kept values cannot change after construction.
        this.mainSwitchValue = mainValue;
        this.isFirstTimeRampartEnable = firstTime;
        this.devModeSettingValue = devModeValue;
    }
}
