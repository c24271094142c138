package app.rampart;

import app.lambdas.IndexedLambda;
import app.policy.settings.SettingsSnapshot;
import app.rampart.prefs.PreferenceData;
import app.rampart.prefs.RampartDeveloperSettingValue;
import contract.ExtendedCallbacks;
import java.util.List;

/**
 * Domain exposing the developer-setting state taken from a settings snapshot supplied by
 * IndexedLambda kind 15.
 */
public final class DeviceInfoDomain extends BaseDomainManager implements ExtendedCallbacks {
    public final V1.k_2 stateLazy;

    public DeviceInfoDomain() {
        IndexedLambda indexedLambda = new IndexedLambda(15, this);
        this.stateLazy = new V1.k_2(indexedLambda);
    }

    /**
     * Overrides start with nothing to do.
     */
    @Override // app.rampart.ObserverHub
    public final void start() {
    }

    public final SettingsSnapshot getStateManager() {
        return (SettingsSnapshot) this.stateLazy.getValue();
    }

    /**
     * Builds a new value from the snapshot's three preference entries and pending updates, rather
     * than returning the snapshot's own object.
     */
    public final RampartDeveloperSettingValue getDeviceState() {
        RampartDeveloperSettingValue rampartDeveloperSettingValue = getStateManager().developerSettings;
        List list = rampartDeveloperSettingValue.pendingUpdates;
        // A null pending-updates list stays null rather than becoming empty.
        List listCopyOf = list != null ? W1.m_2.r1(list) : null;
        RampartDeveloperSettingValue rampartDeveloperSettingValue2 = new RampartDeveloperSettingValue(PreferenceData.copy(rampartDeveloperSettingValue.activatedPrefData), PreferenceData.copy(rampartDeveloperSettingValue.allowToBlockAdbPrefData), PreferenceData.copy(rampartDeveloperSettingValue.launcherShortcutEnabledPrefData));
        rampartDeveloperSettingValue2.pendingUpdates = listCopyOf;
        return rampartDeveloperSettingValue2;
    }
}
