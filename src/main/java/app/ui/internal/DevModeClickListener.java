/*
 * Counts taps on the About screen to switch on a developer option, on eng and userdebug builds
 * only. The first tap starts a one-second Timer running DevModeCountdownTask; later taps lower
 * clicksLeft and show a step toast, and a tap that finds clicksLeft at 1 stores the option and
 * shows a confirmation. The countdown task shares clicksLeft, ticksLeft, pendingTask and timer
 * with this listener, and both change them under the listener's lock.
 */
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
    public final synchronized void onClick(View view) {
        AboutActivity aboutActivity = this.activity;
        aboutActivity.getViewModel();
        // Unsupported devices ignore taps entirely, leaving the counters and the timer untouched.
        if (DeviceConfigUtil.isRampartNotSupported(FeatureToggles.buildTypeSettings())) {
            return;
        }
        aboutActivity.getViewModel();
        if (FeatureToggles.buildTypeSettings().isEngOrUserdebug()) {
            int remainingClicks = this.clicksLeft;
            // Worked count: the first tap starts the timer with clicksLeft at 10, taps two to ten
            // bring it to 1, and the eleventh tap lands here; clicksLeft is not lowered, so
            // further taps land here again until the countdown resets it to 10.
            if (remainingClicks == 1) {
                aboutActivity.getViewModel();
                if (FeatureToggles.buildTypeSettings().isEngOrUserdebug()) {
                    DeviceInfoDomain deviceInfoDomain = FeatureToggles.getDevSettingDataManager();
                    SettingsSnapshot settingStore = deviceInfoDomain.getStateManager();
                    DeveloperOptionKey settingKey = DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY;
                    // Writes and notifies only while the option is off, so repeated activating
                    // taps change nothing but the toast.
                    if (!settingStore.developerSettings.isSwitchEnabled(settingKey)) {
                        // Stored where the developer options screen keeps it, and in the domain's held snapshot.
                        settingStore.preferences.edit().putBoolean(settingKey.dataKey, true).apply();
                        settingStore.developerSettings.updateSwitch(settingKey, true);
                        deviceInfoDomain.notifyObservers(new DeveloperSettingChangedArgs(deviceInfoDomain.getDeviceState()));
                    }
                }
                // Cancelling the last toast first lets rapid taps replace the message instead of
                // queueing behind it.
                Toast previousToast = this.toast;
                if (previousToast != null) {
                    previousToast.cancel();
                }
                Toast activatedToast = Toast.makeText(view.getContext(), "Rampart Dev Mode. has been activated", Toast.LENGTH_SHORT);
                activatedToast.show();
                this.toast = activatedToast;
            } else {
                DevModeCountdownTask devModeCountdownTask = this.pendingTask;
                // A running task means the tap sequence has already started.
                if (devModeCountdownTask != null) {
                    int stepsAway = remainingClicks - 1;
                    this.clicksLeft = stepsAway;
                    Toast previousToast = this.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    Toast stepToast = Toast.makeText(view.getContext(), "You are now " + stepsAway + " step(s) away from activating Dev Mode.", Toast.LENGTH_SHORT);
                    stepToast.show();
                    this.toast = stepToast;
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
                    DevModeCountdownTask countdownTask = new DevModeCountdownTask(this);
                    this.pendingTask = countdownTask;
                    Timer countdownTimer = new Timer();
                    this.timer = countdownTimer;
                    // A zero delay runs the first tick at once, then one every 1000 ms.
                    countdownTimer.schedule(countdownTask, 0L, 1000L);
                }
            }
            // Every tap that passes the build check refills the idle countdown, which keeps the
            // sequence alive.
            this.ticksLeft = 7;
        }
    }
}
