/*
 * Change event carrying a RampartSettingValue to observers; ApplicationSettingDataManager,
 * ChangeListenerAdapter and RefreshSettingsCoroutine create it. Equality and hash delegate to the
 * wrapped value, so two events wrapping equal values are equal.
 */
package app.rampart;

import app.rampart.prefs.RampartSettingValue;
import contract.ChangeEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDataManagerChangedArgs implements ChangeEvent {
    public final RampartSettingValue settingSwitchValue;

    public SettingDataManagerChangedArgs(RampartSettingValue settingSwitchValue) {
        this.settingSwitchValue = settingSwitchValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingDataManagerChangedArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingSwitchValue, ((SettingDataManagerChangedArgs) other).settingSwitchValue)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0, consistent with equals.
        if (this.settingSwitchValue == null) {
            return 0;
        }
        return this.settingSwitchValue.hashCode();
    }

    @Override
    public final String toString() {
        return "SettingDataManagerChangedArgs(settingSwitchValue=" + this.settingSwitchValue + ')';
    }
}
