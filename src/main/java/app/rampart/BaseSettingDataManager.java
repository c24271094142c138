/*
 * Base for managers that read and write the setting value through a lazily built
 * FeatureSettingsRepo. start publishes the manager in the static instance field, which
 * ChangeListenerAdapter reads to broadcast changes, so the manager started most recently receives
 * them. updateSettings prepares developer settings and callbacks, hands the write to
 * ActivityLauncher.launchUpdate and returns its result. Subclasses supply getContext.
 */
package app.rampart;

import app.policy.settings.FeatureSettingsRepo;
import app.policy.settings.SettingsSnapshot;
import app.popup.ActivityLauncher;
import app.rampart.prefs.DeveloperOptionKey;
import app.rampart.prefs.MutableRampartSettingValue;
import app.rampart.prefs.RampartDeveloperSettingValue;
import app.rampart.prefs.SettingKey;
import com.samsung.android.rampart.data.SecurityLevel;
import contract.ContextProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSettingDataManager extends ObserverHub implements ContextProvider {
    public static BaseSettingDataManager instance;
    public static BaseSettingDataManager secondaryInstance;
    public boolean developerOptionActive;
    public boolean developerOptionEnabled;
    /**
     * Built by ProviderFactory kind 0 on the first getValue, so getContext must already work by
     * then.
     */
    public final Lazy settingsRepo;

    public BaseSettingDataManager() {
        this.settingsRepo = LazyKt.lazy(new ProviderFactory(this, 0));
    }

    @Override // app.rampart.ObserverHub
    public void start() {
        instance = this;
    }

    public SecurityLevel getSecurityLevel() {
        // The base class reads the security-level preference's current UI state.
        return (SecurityLevel) ((FeatureSettingsRepo) this.settingsRepo.getValue()).loadSettingValue().getPrefAs(SettingKey.SECURITY_LEVEL_KEY).currentUIState;
    }

    public final MutableRampartSettingValue updateSettings(boolean isDefaultSettings, SecurityLevel selectedSecurityLevel, boolean developerOptionActive, boolean developerOptionEnabled, Function1 onStateChangeListener, Function2 onPreValueChangePredicate) {
        Intrinsics.checkNotNullParameter(selectedSecurityLevel, "selectedSecurityLevel");
        // A new snapshot is read from the current context on every call.
        RampartDeveloperSettingValue developerSettings = new SettingsSnapshot(getContext()).developerSettings;
        // Developer settings are forwarded only when their active switch is on; otherwise
        // launchUpdate gets null.
        if (!developerSettings.isSwitchEnabled(DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY)) {
            developerSettings = null;
        }
        // Both flags are stored on the manager before the update is launched and keep their values
        // until the next call.
        this.developerOptionActive = developerOptionActive;
        this.developerOptionEnabled = developerOptionEnabled;
        // Wrapping lets a null predicate accept every change.
        ChangePredicateAdapter changePredicateAdapter = new ChangePredicateAdapter(onPreValueChangePredicate);
        // The success callback is a handler bound to this manager under the name
        // updateSuccessCallback.
        return ActivityLauncher.launchUpdate((FeatureSettingsRepo) this.settingsRepo.getValue(), isDefaultSettings, selectedSecurityLevel, false, true, developerSettings, onStateChangeListener, new SettingsChangeHandler(2, this, BaseSettingDataManager.class, "updateSuccessCallback", "updateSuccessCallback(Lcom/samsung/android/rampart/data/PreferenceData;Lcom/samsung/android/rampart/data/PreferenceData;)V", 0, 2), changePredicateAdapter, 65532);
    }
}
