/*
 * View model for the developer options screen that turns developer-setting changes into
 * DeveloperOptionChangedArgs for its observers. It also offers a static check that other view
 * models use to decide whether developer options apply.
 */
package app.settings;

import com.samsung.android.rampart.RampartApplication;

import app.rampart.DeveloperSettingChangedArgs;
import app.rampart.prefs.DeveloperOptionKey;
import app.rampart.prefs.RampartDeveloperSettingValue;

import contract.ChangeEvent;

import rampart.base.FeatureToggles;

public final class DeveloperOptionViewModel extends FeatureToggles {
    public DeveloperOptionViewModel(RampartApplication rampartApplication) {
        super(rampartApplication);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Detaches from the shared developer setting manager so that a cleared view model gets no
        // more events.
        getDevSettingDataManager().removeObserver(this);
    }

    @Override
    public final void handleEvent(ChangeEvent eventArgs) {
        RampartDeveloperSettingValue rampartDeveloperSettingValue;
        // Only DeveloperSettingChangedArgs with a non-null value are forwarded; other events and
        // null values are dropped.
        if ((eventArgs instanceof DeveloperSettingChangedArgs) && (rampartDeveloperSettingValue = ((DeveloperSettingChangedArgs) eventArgs).devModeSettingValue) != null) {
            notifyChanged(new DeveloperOptionChangedArgs(rampartDeveloperSettingValue));
        }
    }

    public static boolean isDeveloperOptionActive() {
        // Both conditions must hold, and short-circuiting means the switch is read only on eng or
        // userdebug builds.
        return FeatureToggles.buildTypeSettings().isEngOrUserdebug() && FeatureToggles.getDevSettingDataManager().getStateManager().developerSettings.isSwitchEnabled(DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY);
    }
}
