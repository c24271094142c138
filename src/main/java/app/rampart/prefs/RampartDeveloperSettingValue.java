package app.rampart.prefs;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import scheduler.AlarmScheduler;

/**
 * Three switch preferences where the activated switch gates the other two. Each accepted change
 * leaves copies of the changed entries in pendingUpdates.
 */
public final class RampartDeveloperSettingValue {

    public final PreferenceData activatedPrefData;
    public final PreferenceData allowToBlockAdbPrefData;
    public final PreferenceData launcherShortcutEnabledPrefData;
    /**
     * Replaced, not appended, on each accepted change, and left as it is when a call changes
     * nothing. Not part of equals or hashCode.
     */
    public List pendingUpdates;

    public RampartDeveloperSettingValue(PreferenceData activatedPrefData, PreferenceData allowToBlockAdbPrefData, PreferenceData launcherShortcutEnabledPrefData)
    {
        this.activatedPrefData = activatedPrefData;
        this.allowToBlockAdbPrefData = allowToBlockAdbPrefData;
        this.launcherShortcutEnabledPrefData = launcherShortcutEnabledPrefData;
    }

    public final boolean isSwitchEnabled(RampartSwitchType switchType) {
        // Maps by ordinal: 1 is activated, 2 is allow-to-block-ADB, 3 is the launcher shortcut.
        // Any other ordinal, including 0, reads as off, so reordering RampartSwitchType constants
        // changes which preference each switch touches.
        switch (switchType.ordinal())
        {
            case 1:
                return ((Boolean) this.activatedPrefData.uiState).booleanValue();
            case 2:
                return ((Boolean) this.allowToBlockAdbPrefData.uiState).booleanValue();
            case 3:
                return ((Boolean) this.launcherShortcutEnabledPrefData.uiState).booleanValue();
            default:
                return false;
        }
    }

    public final void updateSwitch(RampartSwitchType switchType, boolean isEnabled)
    {
        boolean isAllowToBlock;
        boolean currentState;
        boolean previousState;
        switch (switchType.ordinal())
        {
            case 1:
                isAllowToBlock = ((Boolean) this.activatedPrefData.uiState).booleanValue();

                if (isAllowToBlock != isEnabled) {
                    this.activatedPrefData.uiState = isEnabled;
                    PreferenceData[] preferenceDataArr = new PreferenceData[2];
                    PreferenceData activatedUpdate = PreferenceData.copy(this.activatedPrefData);
                    preferenceDataArr[0] = activatedUpdate;
                    isAllowToBlock = false;
                    // Turning the main switch off forces allow-to-block on; turning it on keeps
                    // allow-to-block's current value. For example, on to off with allow-to-block
                    // false yields two updates: activated, then allow-to-block true.
                    if (!isEnabled || ((Boolean) this.allowToBlockAdbPrefData.uiState).booleanValue()) {
                        isAllowToBlock = true;
                    }

                    PreferenceData allowToBlockUpdate;
                    if (((Boolean) this.allowToBlockAdbPrefData.uiState).booleanValue() != isAllowToBlock) {
                        this.allowToBlockAdbPrefData.uiState = Boolean.valueOf(isAllowToBlock);
                        allowToBlockUpdate = PreferenceData.copy(this.allowToBlockAdbPrefData);
                    } else {
                        allowToBlockUpdate = null;
                    }

                    preferenceDataArr[1] = allowToBlockUpdate;

                    List updates = new ArrayList();

                    PreferenceData update;
                    // Drops the null slot when allow-to-block did not change, leaving only the
                    // activated entry.
                    for (PreferenceData preferenceData : preferenceDataArr)
                    {
                        update = preferenceData;
                        if (update != null) {
                            updates.add(update);
                        }
                    }

                    this.pendingUpdates = (List) updates;
                    return;
                }

                return;
            case 2:
                currentState = ((Boolean) this.allowToBlockAdbPrefData.uiState).booleanValue();

                if (currentState != isEnabled)
                {
                    previousState = ((Boolean) this.activatedPrefData.uiState).booleanValue();

                    // Dependent switches change only while the main switch is on. Otherwise the
                    // throw happens before any state is touched.
                    if (previousState)
                    {
                        this.allowToBlockAdbPrefData.uiState = Boolean.valueOf(isEnabled);
                        this.pendingUpdates = AlarmScheduler.listOf(PreferenceData.copy(this.allowToBlockAdbPrefData));
                        return;
                    }
                    String message = "Main switch UI state must be enabled before updating other UI state";
                    // Callers cannot catch IllegalAccessException by name here because the method
                    // does not declare it; they must catch Exception instead.
                    throw sneakyThrow(new IllegalAccessException(message));
                }

                return;
            case 3:
                currentState = ((Boolean) this.launcherShortcutEnabledPrefData.uiState).booleanValue();

                if (currentState != isEnabled)
                {
                    previousState = ((Boolean) this.activatedPrefData.uiState).booleanValue();

                    if (previousState)
                    {
                        this.launcherShortcutEnabledPrefData.uiState = Boolean.valueOf(isEnabled);
                        this.pendingUpdates = AlarmScheduler.listOf(PreferenceData.copy(this.launcherShortcutEnabledPrefData));
                        return;
                    }
                    String message = "Main switch UI state must be enabled before updating other UI state";
                    throw sneakyThrow(new IllegalAccessException(message));
                }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RampartDeveloperSettingValue)) {
            return false;
        } else {
            RampartDeveloperSettingValue settingValue = (RampartDeveloperSettingValue)other;
            // pendingUpdates is not compared.
            if (!Intrinsics.areEqual(this.activatedPrefData, settingValue.activatedPrefData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.allowToBlockAdbPrefData, settingValue.allowToBlockAdbPrefData)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.launcherShortcutEnabledPrefData, settingValue.launcherShortcutEnabledPrefData);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.activatedPrefData.hashCode();
        result = result * 31 + this.allowToBlockAdbPrefData.hashCode();
        result = result * 31 + this.launcherShortcutEnabledPrefData.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        PreferenceData activated = this.activatedPrefData;
        PreferenceData allowToBlockAdb = this.allowToBlockAdbPrefData;
        PreferenceData launcherShortcutEnabled = this.launcherShortcutEnabledPrefData;
        return "RampartDeveloperSettingValue(mActivatedPrefData=" + activated + ", mAllowToBlockAdbPrefData=" + allowToBlockAdb + ", mLauncherShortcutEnabledPrefData=" + launcherShortcutEnabled + ")";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites and the cast is erased, so the original
        // checked exception propagates unchanged. The RuntimeException return type lets callers
        // write throw sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }
}
