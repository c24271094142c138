package app.rampart;

import android.content.SharedPreferences;
import app.popup.ActivityLauncher;
import app.rampart2.ProviderBackedRepo;
import app.system.PrefsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches shared preferences for the first-time flag and rebroadcasts its value to observers as
 * ApplicationAccessChangedArgs.
 */
public final class SettingsObserverManager extends BaseDomainManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Defaults to true until start reads the stored flag.
     */
    public boolean isFirstTimeRampartEnabled = true;
    /**
     * True when either device-security package variant is installed, so the tcm variant alone also
     * counts.
     */
    public final boolean isDevicesecurityPackage = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity") || ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
    public final boolean isTcmPackage = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
    public final Lazy mPrefManager$delegate;
    public final Lazy preferenceManager$delegate;

    public SettingsObserverManager() {
        // Kind 1 supplies the PrefsStore and kind 0 the provider-backed repo.
        ServiceFactory prefsFactory = new ServiceFactory(this, 1);
        this.mPrefManager$delegate = LazyKt.lazy(prefsFactory);
        ServiceFactory repoFactory = new ServiceFactory(this, 0);
        this.preferenceManager$delegate = LazyKt.lazy(repoFactory);
    }

    public final ProviderBackedRepo getPreferenceManager() {
        return (ProviderBackedRepo) this.preferenceManager$delegate.getValue();
    }

    @Override // app.rampart.ObserverHub
    public final void start() {
        Lazy prefManager = this.mPrefManager$delegate;
        PrefsStore prefsStore = (PrefsStore) prefManager.getValue();
        prefsStore.getClass();
        // The listener is registered before the flag is read, so a change landing between the two
        // steps still reaches onSharedPreferenceChanged.
        prefsStore.prefs.registerOnSharedPreferenceChangeListener(this);
        // The current cached value serves as the default when the key is absent.
        this.isFirstTimeRampartEnabled = ((PrefsStore) prefManager.getValue()).getBoolean("shared_pref_key_first_time_turn_on_rampart", this.isFirstTimeRampartEnabled);
    }

    @Override // app.rampart.ObserverHub
    public final void stop() {
        // Observers are cleared before the preference listener is unregistered.
        super.stop();
        PrefsStore prefsStore = (PrefsStore) this.mPrefManager$delegate.getValue();
        prefsStore.getClass();
        prefsStore.prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (Intrinsics.areEqual(str, "shared_pref_key_first_time_turn_on_rampart")) {
            // Keys other than the first-time flag are ignored. The new value is cached before
            // observers are told.
            boolean z = this.isFirstTimeRampartEnabled = ((PrefsStore) this.mPrefManager$delegate.getValue()).getBoolean(str, this.isFirstTimeRampartEnabled);
            notifyObservers(new ApplicationAccessChangedArgs(z));
        }
    }
}
