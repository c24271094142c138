/*
 * Serves developer-setting state to callers as a separate object: getDeviceState rebuilds a
 * RampartDeveloperSettingValue from the lazily made snapshot's three preference entries and its
 * pending-update list. start does nothing, so the snapshot is created only by the first
 * getStateManager call.
 */
package app.rampart;

import app.policy.settings.SettingsSnapshot;
import app.rampart.prefs.PreferenceData2;
import app.rampart.prefs.RampartDeveloperSettingValue;
import contract.ExtendedCallbacks;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Domain exposing the developer-setting state taken from a settings snapshot of its own
 * context, made on first use.
 */
public final class DeviceInfoDomain extends BaseDomainManager implements ExtendedCallbacks {
    public final Lazy stateLazy;

    public DeviceInfoDomain() {
        this.stateLazy = LazyKt.lazy(() -> new SettingsSnapshot(getContext()));
    }

    @Override // app.rampart.ObserverHub
    public final void start() {
    }

    public final SettingsSnapshot getStateManager() {
        return (SettingsSnapshot) this.stateLazy.getValue();
    }

    public final RampartDeveloperSettingValue getDeviceState() {
        RampartDeveloperSettingValue settings = getStateManager().developerSettings;
        List pendingUpdates = settings.pendingUpdates;
        // Null stays null; otherwise toList gives a separate list holding the same elements.
        List pendingUpdatesCopy = pendingUpdates != null ? CollectionsKt.toList(pendingUpdates) : null;
        RampartDeveloperSettingValue settingsCopy = new RampartDeveloperSettingValue(PreferenceData2.copy(settings.activatedPrefData), PreferenceData2.copy(settings.allowToBlockAdbPrefData), PreferenceData2.copy(settings.launcherShortcutEnabledPrefData));
        // pendingUpdates is set after construction because the constructor takes only the three
        // preference entries.
        settingsCopy.pendingUpdates = pendingUpdatesCopy;
        return settingsCopy;
    }
}
