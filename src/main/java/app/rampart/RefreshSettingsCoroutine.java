/*
 * Coroutine body that reloads the setting value from the manager's repository and broadcasts it to
 * that manager's observers as SettingDataManagerChangedArgs. It has no suspension points, so one
 * invokeSuspend call completes it.
 */
package app.rampart;

import app.policy.settings.FeatureSettingsRepo;
import app.rampart.prefs.MutableRampartSettingValue;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseSettingDataManager manager;

    public RefreshSettingsCoroutine(BaseSettingDataManager manager, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshSettingsCoroutine(this.manager, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        // Reads through the base class's settingsRepo, creating it on first use.
        MutableRampartSettingValue settingValue = ((FeatureSettingsRepo) this.manager.settingsRepo.getValue()).loadSettingValue();
        this.manager.notifyObservers(new SettingDataManagerChangedArgs(settingValue));
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((RefreshSettingsCoroutine) create((Unit) value, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }
}
