package app.rampart;

import app.policy.settings.FeatureSettingsRepo;
import app.rampart.prefs.MutableRampartSettingValue;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that reloads the current setting value from the owner's repo and broadcasts it to the
 * owner's observers, even if it has not changed.
 */
public final class RefreshSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseSettingDataManager this$0;

    public RefreshSettingsCoroutine(BaseSettingDataManager baseSettingDataManager, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseSettingDataManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSettingsCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        BaseSettingDataManager baseSettingDataManager = this.this$0;
        // The load is a plain call with no suspension point, so invokeSuspend always completes in
        // one pass.
        MutableRampartSettingValue mutableRampartSettingValue = ((FeatureSettingsRepo) baseSettingDataManager.settingsRepo.getValue()).loadSettingValue();
        baseSettingDataManager.notifyObservers(new SettingDataManagerChangedArgs(mutableRampartSettingValue));
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RefreshSettingsCoroutine refreshSettingsCoroutine = (RefreshSettingsCoroutine) create((Unit) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke discards the body's result and always returns Unit.
        refreshSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }
}
