/*
 * View model for the strict protection screen. It listens to the application setting manager and
 * re-sends main switch changes as StrictProtectionChangedArgs. toggleSecurityLevel flips between
 * the ADVANCED and DEFAULT security levels through the same manager. It registers with the manager
 * in the constructor and unregisters in onCleared. The rebrand flag and the policy repository are
 * both taken from the shared settings observer manager when the view model is built.
 */
package app.settings;

import android.content.Context;

import com.samsung.android.rampart.RampartApplication;
import com.samsung.android.rampart.data.SecurityLevel;

import app.rampart.ApplicationSettingDataManager;
import app.rampart.SettingDataManagerChangedArgs;
import app.rampart.SettingsObserverManager;
import app.rampart.prefs.RampartSettingValue;

import contract.ContextComparator;
import contract.ChangeEvent;

import kotlin.jvm.internal.Intrinsics;

import rampart.base.FeatureToggles;
import rampart.base.SettingChangeHelper;

public final class StrictProtectionViewModel extends FeatureToggles implements ContextComparator {
    public final SettingsObserverManager deviceStateRepository;
    public final ApplicationSettingDataManager securitySettingsManager;
    public final SettingChangeHelper settingsHelper;
    public final PolicyRepository policyRepository;
    /** A rebrand build: the engine comes as the TCM package. */
    public final boolean isRebrand;

    public StrictProtectionViewModel(RampartApplication rampartApplication) {
        super(rampartApplication);
        this.settingsHelper = new SettingChangeHelper(rampartApplication);
        this.deviceStateRepository = FeatureToggles.getSettingsObserverManager();
        // The policy repository wraps the same shared observer manager instance.
        this.policyRepository = new PolicyRepository(this.deviceStateRepository);
        // The flag is read once here, so later changes to isTcmPackage do not reach this view
        // model.
        this.isRebrand = this.deviceStateRepository.isTcmPackage;
        this.securitySettingsManager = FeatureToggles.getApplicationSettingDataManager();
        // This is the only observer registration, and onCleared removes it.
        this.securitySettingsManager.addObserver(this);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.securitySettingsManager.removeObserver(this);
    }

    @Override
    public final void handleEvent(ChangeEvent eventArgs) {
        RampartSettingValue rampartSettingValue;
        // Only SettingDataManagerChangedArgs with a non-null switch value are forwarded.
        if ((eventArgs instanceof SettingDataManagerChangedArgs) && (rampartSettingValue = ((SettingDataManagerChangedArgs) eventArgs).settingSwitchValue) != null) {
            notifyChanged(new StrictProtectionChangedArgs(rampartSettingValue));
        }
    }

    @Override
    public final boolean matches(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        Intrinsics.checkNotNullParameter(oldSettingValue, "oldSettingValue");
        Intrinsics.checkNotNullParameter(newSettingValue, "newSettingValue");
        // Setting changes go to the helper, and the method always answers true.
        this.settingsHelper.onSettingChanged(oldSettingValue, newSettingValue);
        return true;
    }

    public final void toggleSecurityLevel() {
        if (DeveloperOptionViewModel.isDeveloperOptionActive()) {
            FeatureToggles.getDevSettingDataManager().getDeviceState();
        }
        ApplicationSettingDataManager applicationSettingDataManager = FeatureToggles.getApplicationSettingDataManager();
        SecurityLevel currentLevel = FeatureToggles.getApplicationSettingDataManager().getSecurityLevel();
        // ADVANCED becomes DEFAULT, and any other level, DEFAULT included, becomes ADVANCED.
        SecurityLevel securityLevel = SecurityLevel.ADVANCED;
        if (currentLevel == securityLevel) {
            securityLevel = SecurityLevel.DEFAULT;
        }
        Intrinsics.checkNotNullParameter(securityLevel, "selectedLevel");
        // The write is skipped when the target already equals the level the manager reports now.
        if (securityLevel != applicationSettingDataManager.getSecurityLevel()) {
            // The new level is passed with false as the switch argument and this view model as the
            // third argument.
            ApplicationSettingDataManager.updateSettingFromSwitch$default(applicationSettingDataManager, false, securityLevel, this, null, 9);
        }
    }

    @Override
    public final Context getContext() {
        return this.settingsHelper.context;
    }
}
