/*
 * Action handler that ignores every action, and whose matches accepts any non-null pair of setting
 * values whatever its mode.
 */
package action;

import android.content.Context;

import app.rampart.prefs.RampartSettingValue;

import kotlin.jvm.internal.Intrinsics;

public final class SettingChangeHandler extends ActionHandler {
    public final int mode;

    public SettingChangeHandler(Context context, int mode) {
        // Passing kind 0 to the base class means the context is stored without a null check.
        super(context, 0);
        this.mode = mode;
    }

    @Override
    public final void handleAction(String action) {
    }

    @Override
    public final boolean matches(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        // Both branches do the same thing: they reject nulls and otherwise return true, so mode
        // changes nothing here.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(oldSettingValue, "oldSettingValue");
                Intrinsics.checkNotNullParameter(newSettingValue, "newSettingValue");
                return true;
            default:
                Intrinsics.checkNotNullParameter(oldSettingValue, "oldSettingValue");
                Intrinsics.checkNotNullParameter(newSettingValue, "newSettingValue");
                return true;
        }
    }
}
