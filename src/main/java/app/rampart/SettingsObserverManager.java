/*
 * Watches the first-time-enabled flag in shared preferences and rebroadcasts it. start registers
 * this manager as a preference listener and reads the stored flag, onSharedPreferenceChanged
 * re-reads it when that key changes and notifies observers with ApplicationAccessChangedArgs, and
 * stop drops observers and unregisters. Both stores are built lazily by SettingsObserverFactory.
 */
package app.rampart;

import android.content.SharedPreferences;
import app.popup.ActivityLauncher;
import app.rampart2.ProviderBackedRepo;
import app.system.PrefsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsObserverManager extends BaseDomainManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Defaults to true; it is also the fallback passed to getBoolean, so a missing key keeps the
     * last known value.
     */
    public boolean isFirstTimeRampartEnabled = true;
    /**
     * True when either device-security package is installed, while isTcmPackage checks only the
     * second one; both are read once at construction.
     */
    public final boolean isDevicesecurityPackage = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity") || ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
    public final boolean isTcmPackage = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.sm.devicesecurity.tcm");
    public final Lazy prefManagerLazy;
    public final Lazy preferenceManagerLazy;

    public SettingsObserverManager() {
        this.prefManagerLazy = LazyKt.lazy(new SettingsObserverFactory(this, 1));
        this.preferenceManagerLazy = LazyKt.lazy(new SettingsObserverFactory(this, 0));
    }

    public final ProviderBackedRepo getPreferenceManager() {
        return (ProviderBackedRepo) this.preferenceManagerLazy.getValue();
    }

    @Override // app.rampart.ObserverHub
    public final void start() {
        PrefsStore prefsStore = (PrefsStore) this.prefManagerLazy.getValue();
        prefsStore.getClass();
        // Registering before the read means a change that lands in between is still delivered.
        prefsStore.prefs.registerOnSharedPreferenceChangeListener(this);
        this.isFirstTimeRampartEnabled = ((PrefsStore) this.prefManagerLazy.getValue()).getBoolean("shared_pref_key_first_time_turn_on_rampart", this.isFirstTimeRampartEnabled);
    }

    @Override // app.rampart.ObserverHub
    public final void stop() {
        super.stop();
        PrefsStore prefsStore = (PrefsStore) this.prefManagerLazy.getValue();
        prefsStore.getClass();
        // If start never ran, this builds the PrefsStore only to unregister.
        prefsStore.prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, and a null key never matches.
        if (Intrinsics.areEqual(key, "shared_pref_key_first_time_turn_on_rampart")) {
            // The field is updated before notifying, so observers that read it see the new value.
            boolean isEnabled = this.isFirstTimeRampartEnabled = ((PrefsStore) this.prefManagerLazy.getValue()).getBoolean(key, this.isFirstTimeRampartEnabled);
            notifyObservers(new ApplicationAccessChangedArgs(isEnabled));
        }
    }
}
