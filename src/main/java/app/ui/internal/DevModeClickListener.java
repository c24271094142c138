package app.ui.internal;

import android.view.View;
import android.widget.Toast;

import app.rampart.DeviceInfoDomain;
import app.policy.settings.SettingsSnapshot;
import app.rampart.DeveloperSettingChangedArgs;
import app.rampart.prefs.DeveloperOptionKey;

import com.samsung.android.rampart.ui.AboutActivity;

import device.DeviceConfigUtil;

import rampart.base.FeatureToggles;

import java.util.Timer;

/**
 * Taps are ignored while FeatureToggles reports locked or the dev state is disabled.
 */
public final class DevModeClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public DevModeCountdownTask pendingTask;
    public Timer timer;
    public int clicksLeft;
    public int ticksLeft;
    public Toast toast;

    public DevModeClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
        this.clicksLeft = 10;
        this.ticksLeft = 7;
    }

    // The first tap starts the countdown timer, each further tap brings Dev Mode one step closer.
    @Override
    public final synchronized void onClick(View v5) {
        AboutActivity aboutActivity = this.activity;
        aboutActivity.getViewModel();
        if (DeviceConfigUtil.isRampartNotSupported(FeatureToggles.buildTypeSettings())) {
            return;
        }
        aboutActivity.getViewModel();
        if (FeatureToggles.buildTypeSettings().isEngOrUserdebug()) {
            int i7 = this.clicksLeft;
            // Worked example: tap 1 starts the timer with clicksLeft 10. Taps 2 to 10 bring it
            // down to 1, with toasts from "9" to "1". Tap 11 activates. clicksLeft then stays 1,
            // so later taps only repeat the activation toast until the timer resets it to 10.
            if (i7 == 1) {
                aboutActivity.getViewModel();
                if (FeatureToggles.buildTypeSettings().isEngOrUserdebug()) {
                    DeviceInfoDomain deviceInfoDomainD = FeatureToggles.getDevSettingDataManager();
                    SettingsSnapshot settingStore = deviceInfoDomainD.getStateManager();
                    DeveloperOptionKey settingKey = DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY;
                    // Settings are applied and state dispatched only when the developer-option key
                    // is not already enabled, so repeated activations change nothing.
                    if (!settingStore.developerSettings.isSwitchEnabled(settingKey)) {
                        // Stored where the developer options screen keeps it, and in the domain's held snapshot.
                        settingStore.preferences.edit().putBoolean(settingKey.dataKey, true).apply();
                        settingStore.developerSettings.updateSwitch(settingKey, true);
                        deviceInfoDomainD.notifyObservers(new DeveloperSettingChangedArgs(deviceInfoDomainD.getDeviceState()));
                    }
                }
                // Cancelling the previous toast stops rapid taps from queuing one toast per tap.
                Toast toast = this.toast;
                if (toast != null) {
                    toast.cancel();
                }
                Toast toastMakeText = Toast.makeText(v5.getContext(), "Rampart Dev Mode. has been activated", 0);
                toastMakeText.show();
                this.toast = toastMakeText;
            } else {
                DevModeCountdownTask devModeCountdownTask = this.pendingTask;
                // A running countdown means a sequence is in progress. Without one, this tap
                // starts a fresh sequence instead of counting.
                if (devModeCountdownTask != null) {
                    int i8 = i7 - 1;
                    this.clicksLeft = i8;
                    Toast toast2 = this.toast;
                    if (toast2 != null) {
                        toast2.cancel();
                    }
                    Toast toastMakeText2 = Toast.makeText(v5.getContext(), "You are now " + i8 + " step(s) away from activating Dev Mode.", 0);
                    toastMakeText2.show();
                    this.toast = toastMakeText2;
                } else {
                    this.clicksLeft = 10;
                    if (devModeCountdownTask != null) {
                        devModeCountdownTask.cancel();
                        Timer timer = this.timer;
                        if (timer != null) {
                            timer.cancel();
                            this.timer = null;
                        }
                        this.pendingTask = null;
                    }
                    DevModeCountdownTask devModeCountdownTask2 = new DevModeCountdownTask(this);
                    this.pendingTask = devModeCountdownTask2;
                    Timer timer2 = new Timer();
                    this.timer = timer2;
                    // First tick runs immediately, then every 1000 ms, until the task sees
                    // ticksLeft reach 0.
                    timer2.schedule(devModeCountdownTask2, 0L, 1000L);
                }
            }
            // Every accepted tap restarts the idle window.
            this.ticksLeft = 7;
        }
    }
}
