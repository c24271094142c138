/*
 * Holds three preference records whose currentUIState values back a main activated switch and two
 * dependent switches, and turns switch requests into queued preference updates. isSwitchEnabled
 * reads the live UI state by DeveloperOptionKey ordinal. updateSwitch changes that state in place
 * and replaces pendingUpdates with PreferenceData2.copy results for every record it changed. The
 * two dependent switches may change only while the main switch is on, and turning the main switch
 * off also forces allow-to-block-ADB on. Equality, hashing and text cover only the three records,
 * never pendingUpdates.
 */
package app.rampart.prefs;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RampartDeveloperSettingValue {

    /**
     * Each record's currentUIState must hold a Boolean, because every read here casts and unboxes
     * it; null or another type throws.
     */
    public final PreferenceData2 activatedPrefData;
    public final PreferenceData2 allowToBlockAdbPrefData;
    public final PreferenceData2 launcherShortcutEnabledPrefData;
    /**
     * Null until the first updateSwitch call that changes something. Each such call replaces the
     * list rather than appending to it, and calls that change nothing leave the previous list in
     * place.
     */
    public List<PreferenceData2> pendingUpdates;

    /**
     * Stores the three records by reference, so updateSwitch writes into the caller's objects;
     * pendingUpdates starts null.
     */
    public RampartDeveloperSettingValue(PreferenceData2 activatedPrefData, PreferenceData2 allowToBlockAdbPrefData, PreferenceData2 launcherShortcutEnabledPrefData)
    {
        this.activatedPrefData = activatedPrefData;
        this.allowToBlockAdbPrefData = allowToBlockAdbPrefData;
        this.launcherShortcutEnabledPrefData = launcherShortcutEnabledPrefData;
    }

    /**
     * Reads currentUIState directly, so a value set by updateSwitch shows here at once.
     */
    public final boolean isSwitchEnabled(DeveloperOptionKey switchType) {
        // Maps by ordinal: 1 is activated, 2 is allow-to-block-ADB, 3 is the launcher shortcut.
        // Any other ordinal, including 0, reads as off, so reordering DeveloperOptionKey constants
        // changes which preference each switch touches.
        switch (switchType.ordinal())
        {
            case 1:
                return ((Boolean) this.activatedPrefData.currentUIState).booleanValue();
            case 2:
                return ((Boolean) this.allowToBlockAdbPrefData.currentUIState).booleanValue();
            case 3:
                return ((Boolean) this.launcherShortcutEnabledPrefData.currentUIState).booleanValue();
            default:
                return false;
        }
    }

    /**
     * Acts only when the requested value differs from the current UI state; ordinal 0 or any
     * unmapped ordinal does nothing.
     */
    public final void updateSwitch(DeveloperOptionKey switchType, boolean isEnabled)
    {
        boolean isAllowToBlock;
        boolean currentState;
        boolean isActivated;
        switch (switchType.ordinal())
        {
            case 1:
                // isAllowToBlock holds the main switch's current state here and is reused below
                // for the allow-to-block target.
                isAllowToBlock = ((Boolean) this.activatedPrefData.currentUIState).booleanValue();

                if (isAllowToBlock != isEnabled) {
                    this.activatedPrefData.currentUIState = isEnabled;
                    PreferenceData2[] preferenceDataArr = new PreferenceData2[2];
                    // Copied after the assignment so the queued record is made from the new main
                    // state, and placed in slot 0 so the main update comes first.
                    preferenceDataArr[0] = PreferenceData2.copy(this.activatedPrefData);
                    isAllowToBlock = false;
                    // The target is true when the main switch goes off, and otherwise is the
                    // current allow-to-block value. For example, main on to off with
                    // allow-to-block false sets it true and queues two updates, while main off to
                    // on queues only the main update.
                    if (!isEnabled || ((Boolean) this.allowToBlockAdbPrefData.currentUIState).booleanValue()) {
                        isAllowToBlock = true;
                    }

                    PreferenceData2 allowToBlockUpdate;
                    // Only a real change is written and copied; otherwise the slot stays null and
                    // is dropped below.
                    if (((Boolean) this.allowToBlockAdbPrefData.currentUIState).booleanValue() != isAllowToBlock) {
                        this.allowToBlockAdbPrefData.currentUIState = Boolean.valueOf(isAllowToBlock);
                        allowToBlockUpdate = PreferenceData2.copy(this.allowToBlockAdbPrefData);
                    } else {
                        allowToBlockUpdate = null;
                    }

                    preferenceDataArr[1] = allowToBlockUpdate;

                    // Null slots are skipped, so the list holds one or two records, with main
                    // first.
                    List updates = new ArrayList();

                    for (PreferenceData2 update : preferenceDataArr)
                    {
                        if (update != null) {
                            updates.add(update);
                        }
                    }

                    this.pendingUpdates = updates;
                    return;
                }

                return;
            case 2:
                currentState = ((Boolean) this.allowToBlockAdbPrefData.currentUIState).booleanValue();

                if (currentState != isEnabled)
                {
                    // A dependent switch may change only while the main switch is on; otherwise
                    // the UI state is left as it was and IllegalAccessException propagates
                    // unchecked through sneakyThrow. Because this check sits inside the change
                    // test, asking for the value a switch already has is a silent no-op even when
                    // the main switch is off.
                    isActivated = ((Boolean) this.activatedPrefData.currentUIState).booleanValue();

                    if (isActivated)
                    {
                        this.allowToBlockAdbPrefData.currentUIState = Boolean.valueOf(isEnabled);
                        // listOf gives a one-element list holding the copy made after the new
                        // value was set.
                        this.pendingUpdates = CollectionsKt.listOf(PreferenceData2.copy(this.allowToBlockAdbPrefData));
                        return;
                    }
                    throw sneakyThrow(new IllegalAccessException("Main switch UI state must be enabled before updating other UI state"));
                }

                return;
            case 3:
                currentState = ((Boolean) this.launcherShortcutEnabledPrefData.currentUIState).booleanValue();

                if (currentState != isEnabled)
                {
                    // Same rule as the allow-to-block case: the launcher shortcut changes only
                    // while the main switch is on.
                    isActivated = ((Boolean) this.activatedPrefData.currentUIState).booleanValue();

                    if (isActivated)
                    {
                        this.launcherShortcutEnabledPrefData.currentUIState = Boolean.valueOf(isEnabled);
                        this.pendingUpdates = CollectionsKt.listOf(PreferenceData2.copy(this.launcherShortcutEnabledPrefData));
                        return;
                    }
                    throw sneakyThrow(new IllegalAccessException("Main switch UI state must be enabled before updating other UI state"));
                }
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the three records with null-safe areEqual; pendingUpdates plays no part.
        if (this == other) {
            return true;
        } else if (!(other instanceof RampartDeveloperSettingValue)) {
            return false;
        } else {
            RampartDeveloperSettingValue settingValue = (RampartDeveloperSettingValue)other;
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
        // Combines the three record hashes with a multiply-by-31 chain. It calls hashCode
        // directly, so every record must be non-null here.
        int result = this.activatedPrefData.hashCode();
        result = result * 31 + this.allowToBlockAdbPrefData.hashCode();
        result = result * 31 + this.launcherShortcutEnabledPrefData.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Prints the three records only; pendingUpdates is left out.
        return "RampartDeveloperSettingValue(mActivatedPrefData=" + this.activatedPrefData + ", mAllowToBlockAdbPrefData=" + this.allowToBlockAdbPrefData + ", mLauncherShortcutEnabledPrefData=" + this.launcherShortcutEnabledPrefData + ")";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the checked exception passes through unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and no
        // value is ever returned.
        throw (T) thrown;
    }
}
