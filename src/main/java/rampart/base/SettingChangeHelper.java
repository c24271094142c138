package rampart.base;

import android.content.Context;

import app.logging.DebugLog;
import app.rampart.prefs.RampartSettingValue;

import com.samsung.android.rampart.RampartApplication;

import rampart.worker.TurnOnRampartWorker;
import scheduler.AlarmScheduler;

/**
 * Context holder of a settings view model, which also sees each setting change the view model lets
 * through (its pre-change check). A change the reminder worker matches sets the reminder alarm.
 */
public final class SettingChangeHelper {
    public final Context context;

    public SettingChangeHelper(RampartApplication rampartApplication) {
        this.context = rampartApplication;
    }

    public final void onSettingChanged(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        DebugLog.debugLog("SettingChangeHelper: onSettingChanged: old=" + oldSettingValue + ", new=" + newSettingValue);
        // The level turns ADVANCED, or the switch turns on at ADVANCED: RampartAlarmReceiver runs the worker later.
        if (new TurnOnRampartWorker(context).matches(oldSettingValue, newSettingValue)) {
            AlarmScheduler.scheduleAlarms(context);
        }
    }
}
