/*
 * Lets callers pass a plain listener where a Function1 with extra effects is needed. The listener
 * always runs before any broadcast, and for kind 0 its return value is discarded in favour of
 * Unit.
 */
package app.rampart;

import app.rampart.prefs.RampartSettingValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a one-argument listener. Kind 0 forwards a setting value and broadcasts it; any other
 * kind maps an Object through the listener to a string.
 */
public final class ChangeListenerAdapter extends Lambda implements Function1 {
    public final int kind;
    public final Function1 listener;

    public ChangeListenerAdapter(Function1 listener, int kind) {
        super(1);
        this.kind = kind;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                RampartSettingValue settingValue = (RampartSettingValue) value;
                Intrinsics.checkNotNullParameter(settingValue, "it");
                this.listener.invoke(settingValue);
                // Uses whichever manager started last; when none has started yet, only the
                // listener runs.
                ObserverHub current = BaseSettingDataManager.instance;
                if (current != null) {
                    current.notifyObservers(new SettingDataManagerChangedArgs(settingValue));
                }
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // A listener that returns null makes toString throw NullPointerException.
                return this.listener.invoke(value).toString();
            }
        }
    }
}
