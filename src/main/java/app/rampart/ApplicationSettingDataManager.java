/*
 * Keeps the setting value in a MutableLiveData and relays it to registered screens. start
 * subscribes this manager to the live data once, guarded by initApplySettings, so each value set
 * on it reaches onChanged, which wraps it in SettingDataManagerChangedArgs for notifyObservers.
 * updateSettingFromSwitch$default writes a change through the base class's updateSettings and
 * pushes the result into the same live data, closing the loop. stop unsubscribes and resets the
 * flag so a later start can subscribe again.
 */
package app.rampart;

import android.content.Context;
import android.util.Log;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.policy.settings.FeatureSettingsRepo;
import app.rampart.prefs.MutableRampartSettingValue;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;
import app.settings.MainSettingViewModel;
import com.samsung.android.rampart.data.SecurityLevel;
import contract.ContextComparator;
import contract.ContextProvider;
import contract.ExtendedCallbacks;
import java.util.Collection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rampart.base.FeatureToggles;

public final class ApplicationSettingDataManager extends BaseSettingDataManager implements Observer, ExtendedCallbacks {
    /**
     * True while this manager is registered on the live data; it keeps start from calling
     * observeForever a second time.
     */
    public boolean initApplySettings;
    public final ContextProvider host;
    public final Lazy settingsManagerLazy;
    public final Lazy lifecycleLiveDataLazy;

    public ApplicationSettingDataManager() {
        // DomainProvider.instance must be set before construction; otherwise IllegalStateException
        // is thrown here, before either lazy exists.
        ContextProvider host = DomainProvider.instance;
        if (host == null) {
            throw new IllegalStateException("Not initialized");
        }
        this.host = host;
        // Neither lazy runs here: the repository is built on the first getSettingsManager call and
        // the live data on first access, which itself loads the current value.
        this.settingsManagerLazy = LazyKt.lazy(new ApplicationSettingDataFactory(this, 0));
        this.lifecycleLiveDataLazy = LazyKt.lazy(new ApplicationSettingDataFactory(this, 1));
    }

    /**
     * Bit 1 of mask keeps the current main switch, bit 2 the current security level, and bit 8 drops
     * the switch callback. For example, mask = 3 ignores both mainSwitch and securityLevel. The update's
     * result is then pushed into the live value.
     */
    public static void updateSettingFromSwitch$default(ApplicationSettingDataManager manager, boolean mainSwitch, SecurityLevel securityLevel, ContextComparator contextComparator, Function1 switchCallback, int mask) {
        // mainSwitch goes into updateSettings' first parameter, developer options are passed as
        // not active (false) but enabled (true), and contextComparator's onPreValueChangePredicate
        // becomes the gate that can turn the change down.
        MutableRampartSettingValue updatedValue = manager.updateSettings((mask & 1) != 0 ? manager.getMainSwitchValue() : mainSwitch, (mask & 2) != 0 ? manager.getSecurityLevel() : securityLevel, false, true, (mask & 8) != 0 ? null : switchCallback, new SettingsChangeHandler(2, contextComparator, ContextComparator.class, "onPreValueChangePredicate", "onPreValueChangePredicate(Lcom/samsung/android/rampart/data/RampartSettingValue;Lcom/samsung/android/rampart/data/RampartSettingValue;)Z", 0, 0));
        ((MutableLiveData) manager.lifecycleLiveDataLazy.getValue()).setValue(updatedValue);
    }

    @Override // app.rampart.BaseSettingDataManager
    public final SecurityLevel getSecurityLevel() {
        // Reads the current UI state, like the base class (previousUIState is the level before the last change).
        return (SecurityLevel) getSettingsManager().loadSettingValue().getPrefAs(SettingKey.SECURITY_LEVEL_KEY).currentUIState;
    }

    public final FeatureSettingsRepo getSettingsManager() {
        // Built by the kind-0 factory on the first call and reused afterwards.
        return (FeatureSettingsRepo) this.settingsManagerLazy.getValue();
    }

    public final boolean getMainSwitchValue() {
        // Unboxes the main-switch preference's currentUIState, so a null state there throws
        // NullPointerException.
        return ((Boolean) getSettingsManager().loadSettingValue().getPrefAs(SettingKey.MAIN_SWITCH_KEY).currentUIState).booleanValue();
    }

    @Override // app.rampart.BaseSettingDataManager
    public final void start() {
        // Set before the guard, so each start call makes this manager the shared instance even
        // when it is already subscribed.
        BaseSettingDataManager.instance = this;
        Log.println(Log.INFO, "rampart", "ApplicationSettingDataManager: onCreate");
        // Returning early keeps the same observer from being attached twice; on the first pass
        // observeForever delivers the live data's current value at once, so observers already
        // registered receive it during this call.
        if (this.initApplySettings) {
            return;
        }
        ((MutableLiveData) this.lifecycleLiveDataLazy.getValue()).observeForever(this);
        this.initApplySettings = true;
    }

    @Override // contract.ContextProvider
    public final Context getContext() {
        // The context comes from the DomainProvider.instance captured at construction.
        return this.host.getContext();
    }

    @Override // app.rampart.ObserverHub
    public final void stop() {
        super.stop();
        if (this.initApplySettings) {
            int viewModelCount = 0;
            Iterable<FeatureToggles> iterable = this.observers;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                for (FeatureToggles observer : iterable) {
                    // Throws if the count wraps past Integer.MAX_VALUE.
                    if ((observer instanceof MainSettingViewModel) && (viewModelCount = viewModelCount + 1) < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            // Stop observing only when at most one main-setting view model is left
            if (viewModelCount <= 1) {
                ((MutableLiveData) this.lifecycleLiveDataLazy.getValue()).removeObserver(this);
                // Resetting the flag lets a later start subscribe again.
                this.initApplySettings = false;
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        RampartSettingValue settingValue = (RampartSettingValue) value;
        // The cast and the null check reject anything but a non-null RampartSettingValue; the
        // value is forwarded unchanged inside the event.
        Intrinsics.checkNotNullParameter(settingValue, "value");
        notifyObservers(new SettingDataManagerChangedArgs(settingValue));
    }
}
