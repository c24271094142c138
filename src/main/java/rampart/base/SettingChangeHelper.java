package rampart.base;

import android.content.Context;

import app.logging.DebugLog;
import app.rampart.prefs.RampartSettingValue;

import com.samsung.android.rampart.RampartApplication;

/**
 * Context holder of a settings view model, which also sees each setting change the view model lets
 * through (its pre-change check). The change is only logged.
 */
public final class SettingChangeHelper {
    public final Context context;

    public SettingChangeHelper(RampartApplication rampartApplication) {
        this.context = rampartApplication;
    }

    public final void onSettingChanged(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        DebugLog.debugLog("SettingChangeHelper: onSettingChanged: old=" + oldSettingValue + ", new=" + newSettingValue);
    }
}
