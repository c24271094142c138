package callbacks;

import app.rampart.ApplicationSettingDataManager;
import app.rampart.SettingDataManagerChangedArgs;
import app.rampart.prefs.RampartSettingValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * State-change callback keyed by kind (the onStateChange slot of
 * ApplicationSettingDataManager.updateSettingFromSwitch$default). Kind 20, the only one used,
 * hands the setting value the switch change left to the owner's observers, so its view models
 * show it even while the owner's live value is not observed.
 */
public final class ActionCallback extends Lambda implements Function1 {
    public final int kind;
    public final ApplicationSettingDataManager owner;

    public ActionCallback(int kind, ApplicationSettingDataManager owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object settingValue) {
        this.owner.notifyObservers(new SettingDataManagerChangedArgs((RampartSettingValue) settingValue));
        return Unit.INSTANCE;
    }
}
