/*
 * Event object that carries one main-switch setting value to the observers of the strict
 * protection screen. Equality, hash and text form depend only on that value, so events built from
 * equal values compare equal.
 */
package app.settings;

import app.rampart.prefs.RampartSettingValue;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.ViewModelEvent;

public final class StrictProtectionChangedArgs implements ViewModelEvent {
    public final RampartSettingValue settingSwitchValue;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StrictProtectionChangedArgs)) {
            return false;
        }
        StrictProtectionChangedArgs strictProtectionChangedArgs = (StrictProtectionChangedArgs) obj;
        // Intrinsics.areEqual counts two nulls as equal.
        if (Intrinsics.areEqual(this.settingSwitchValue, strictProtectionChangedArgs.settingSwitchValue)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash;
        RampartSettingValue rampartSettingValue = this.settingSwitchValue;
        // A null value hashes to 0, which stays consistent with equals.
        if (rampartSettingValue == null) {
            hash = 0;
        } else {
            hash = rampartSettingValue.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return "StrictProtectionActivityViewModelChangedArgs(settingSwitchValue=" + this.settingSwitchValue + ")";
    }

    public StrictProtectionChangedArgs(RampartSettingValue settingSwitchValue) {
        this.settingSwitchValue = settingSwitchValue;
    }
}
