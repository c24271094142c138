package app.rampart;

import app.policy.settings.SettingsSnapshot;
import app.rampart.prefs.PreferenceData2;
import app.rampart.prefs.RampartDeveloperSettingValue;
import contract.ExtendedCallbacks;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Domain exposing the developer-setting state taken from a settings snapshot of its own
 * context, made on first use.
 */
public final class DeviceInfoDomain extends BaseDomainManager implements ExtendedCallbacks {
    public final Lazy stateLazy;

    public DeviceInfoDomain() {
        Function0 indexedLambda = () -> new SettingsSnapshot(getContext());
        this.stateLazy = LazyKt.lazy(indexedLambda);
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
        List listCopyOf = list != null ? CollectionsKt.toList(list) : null;
        RampartDeveloperSettingValue rampartDeveloperSettingValue2 = new RampartDeveloperSettingValue(PreferenceData2.copy(rampartDeveloperSettingValue.activatedPrefData), PreferenceData2.copy(rampartDeveloperSettingValue.allowToBlockAdbPrefData), PreferenceData2.copy(rampartDeveloperSettingValue.launcherShortcutEnabledPrefData));
        rampartDeveloperSettingValue2.pendingUpdates = listCopyOf;
        return rampartDeveloperSettingValue2;
    }
}
