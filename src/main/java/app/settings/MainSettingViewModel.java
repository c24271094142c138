/*
 * View model for the main settings screen. It observes the application setting manager, the
 * settings observer manager and the developer setting manager, and turns their change events into
 * MainSettingChangedArgs with one field filled. It also exposes read-only checks the screen uses:
 * the main switch, block download mode, Rampart support, the lock screen, enterprise mode,
 * developer options and contact-us. Observers are registered in the constructor and removed in
 * onCleared, which also unbinds the OAID service when the device id service exists. Support checks
 * are cached on the shared BuildTypeSettings, so the package lookups run once.
 */
package app.settings;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.rampart.RampartApplication;

import callbacks.ActionCallback;

import app.popup.ActivityLauncher;
import app.rampart.ApplicationAccessChangedArgs;
import app.rampart.ApplicationSettingDataManager;
import app.rampart.BuildTypeSettings;
import app.rampart.DeveloperSettingChangedArgs;
import app.rampart.DomainProvider;
import app.rampart.OaIdSynchronizer;
import app.rampart.SettingDataManagerChangedArgs;
import app.rampart.SettingsObserverManager;
import app.rampart.prefs.RampartDeveloperSettingValue;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;

import common.ContextHolder;

import contract.ContextComparator;
import contract.ChangeEvent;

import device.DeviceConfigUtil;

import kotlin.jvm.internal.Intrinsics;

import rampart.base.BaseUpdateManager;
import rampart.base.FeatureToggles;
import rampart.base.SettingChangeHelper;

public final class MainSettingViewModel extends BaseUpdateManager implements ContextComparator {
    public final SettingsObserverManager deviceStateRepository;
    public final ApplicationSettingDataManager securitySettingsManager;
    public final SettingChangeHelper settingsHelper;

    public MainSettingViewModel(RampartApplication rampartApplication) {
        super(rampartApplication);
        // The helper also supplies the context returned by getContext.
        this.settingsHelper = new SettingChangeHelper(rampartApplication);
        this.securitySettingsManager = FeatureToggles.getApplicationSettingDataManager();
        this.deviceStateRepository = FeatureToggles.getSettingsObserverManager();
        // It registers with all three managers. onCleared removes the same three, so both lists
        // must stay in step.
        this.securitySettingsManager.addObserver(this);
        this.deviceStateRepository.addObserver(this);
        FeatureToggles.getDevSettingDataManager().addObserver(this);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.securitySettingsManager.removeObserver(this);
        this.deviceStateRepository.removeObserver(this);
        FeatureToggles.getDevSettingDataManager().removeObserver(this);
        BuildTypeSettings buildTypeSettings = FeatureToggles.buildTypeSettings();
        Boolean cachedAvailability = buildTypeSettings.cachedDeviceIdServiceSupported;
        boolean deviceIdServiceAvailable;
        // The first call does the package lookup and stores the result on the shared
        // BuildTypeSettings. Later calls from any view model reuse it.
        if (cachedAvailability != null) {
            deviceIdServiceAvailable = cachedAvailability;
        } else {
            deviceIdServiceAvailable = ActivityLauncher.isPackageAvailable(buildTypeSettings, "com.samsung.android.deviceidservice");
            buildTypeSettings.cachedDeviceIdServiceSupported = deviceIdServiceAvailable;
        }
        // Release the OAID service binding when the device id service is present.
        if (deviceIdServiceAvailable) {
            OaIdSynchronizer oaIdSynchronizer = (OaIdSynchronizer) DomainProvider.getDomain(ContextHolder.get(), OaIdSynchronizer.class);
            // It unbinds only when the synchronizer is both bound and enabled, then clears bound
            // so a repeated clear does not unbind twice.
            if (oaIdSynchronizer.bound) {
                if (oaIdSynchronizer.enabled) {
                    Log.d("rampart", "OaIdSynchronizer: release : unbindService");
                    oaIdSynchronizer.host.getContext().unbindService(oaIdSynchronizer.serviceConnection);
                    oaIdSynchronizer.bound = false;
                }
            }
        }
    }

    @Override
    public final void handleEvent(ChangeEvent eventArgs) {
        // The base class handles the event first. Each branch below then re-sends only a non-null
        // value.
        super.handleEvent(eventArgs);
        if (eventArgs instanceof SettingDataManagerChangedArgs) {
            RampartSettingValue rampartSettingValue = ((SettingDataManagerChangedArgs) eventArgs).settingSwitchValue;
            if (rampartSettingValue != null) {
                // Mask 14 = 2+4+8 keeps only the main switch value.
                notifyChanged(new MainSettingChangedArgs(rampartSettingValue, null, null, 14));
            }
        } else if (eventArgs instanceof ApplicationAccessChangedArgs) {
            Boolean isFirstTimeRampartEnabled = ((ApplicationAccessChangedArgs) eventArgs).isFirstTimeRampartEnabled;
            if (isFirstTimeRampartEnabled != null) {
                // Mask 13 = 1+4+8 keeps only the first-time flag.
                notifyChanged(new MainSettingChangedArgs(null, isFirstTimeRampartEnabled, null, 13));
            }
        } else if (eventArgs instanceof DeveloperSettingChangedArgs) {
            RampartDeveloperSettingValue rampartDeveloperSettingValue = ((DeveloperSettingChangedArgs) eventArgs).devModeSettingValue;
            if (rampartDeveloperSettingValue != null) {
                // Mask 11 = 1+2+8 keeps only the developer setting value.
                notifyChanged(new MainSettingChangedArgs(null, null, rampartDeveloperSettingValue, 11));
            }
        }
    }

    public final boolean isBlockDownloadModeEnabled() {
        // Loads the stored settings, reads the block-download-mode preference and unboxes it to
        // boolean.
        return (Boolean) this.securitySettingsManager.getSettingsManager().loadSettingValue().getPref(SettingKey.BLOCK_DOWNLOAD_MODE_KEY).getValue();
    }

    public final boolean isRampartEnabled() {
        BuildTypeSettings buildTypeSettings = FeatureToggles.buildTypeSettings();
        // The cache stores the negation ("not supported"), so the result is inverted on the way in
        // and on the way out.
        Boolean cachedNotSupported = buildTypeSettings.cachedRampartNotSupported;
        boolean enabled;
        if (cachedNotSupported != null) {
            enabled = !cachedNotSupported;
        } else {
            enabled = !DeviceConfigUtil.isRampartNotSupported(buildTypeSettings);
            buildTypeSettings.cachedRampartNotSupported = !enabled;
        }
        return enabled;
    }

    @Override
    public final boolean matches(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        Intrinsics.checkNotNullParameter(oldSettingValue, "oldSettingValue");
        Intrinsics.checkNotNullParameter(newSettingValue, "newSettingValue");
        // Every change is handed to the helper, and the method answers true whatever the values.
        this.settingsHelper.onSettingChanged(oldSettingValue, newSettingValue);
        return true;
    }

    public final void setRampartEnabled(boolean enabled) {
        ApplicationSettingDataManager manager = this.securitySettingsManager;
        if (enabled) {
            // The value written is always the negation of the current main switch, whatever
            // enabled is. For example, with the switch on, either branch writes off. enabled only
            // decides whether an ActionCallback is attached and which default mask is passed.
            ApplicationSettingDataManager.updateSettingFromSwitch$default(manager, !manager.getMainSwitchValue(), null, this, new ActionCallback(20, manager), 2);
        } else {
            ApplicationSettingDataManager.updateSettingFromSwitch$default(manager, !manager.getMainSwitchValue(), null, this, null, 10);
        }
    }

    /** The main switch: protection is on. */
    public final boolean isProtectionEnabled() {
        return this.securitySettingsManager.getMainSwitchValue();
    }

    /** The state a tap on the main switch asks for. */
    public final boolean nextSwitchState() {
        return !isProtectionEnabled();
    }

    /** Turning protection off asks for the lock screen when the device has one. */
    public final boolean isAlertRequired() {
        KeyguardManager keyguardManager = getContext().getSystemService(KeyguardManager.class);
        // With no KeyguardManager, or a device without a secure lock, the method returns false.
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** The device is managed by an organisation (enterprise mode). */
    public final boolean isMdmSupported() {
        return DeviceConfigUtil.isEnterpriseMode(FeatureToggles.buildTypeSettings());
    }

    public final boolean isDeveloperOptionVisible() {
        return DeveloperOptionViewModel.isDeveloperOptionActive();
    }

    /** "Contact us" shows when an app handles the contact page it opens. */
    public final boolean isContactUsVisible() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"));
        // resolveActivity returns null when no installed app handles the voc URI.
        return intent.resolveActivity(getContext().getPackageManager()) != null;
    }

    /** The device facts (cached support checks). */
    public final BuildTypeSettings deviceState() {
        return FeatureToggles.buildTypeSettings();
    }

    @Override
    public final Context getContext() {
        // The context comes from the settings helper, not from the base class.
        return this.settingsHelper.context;
    }
}
