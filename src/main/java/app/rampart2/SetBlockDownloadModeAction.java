/*
 * A Kotlin suspend lambda that applies the block-download-mode setting from a SecurityFlagRepo
 * through BaseFeatureRepo.applySettingValue. invoke uses create to build a fresh copy bound to the
 * given continuation and runs it at once. The body has no suspension point, so it finishes in one
 * step and returns Unit.
 */
package app.rampart2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SettingKey;

public final class SetBlockDownloadModeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityFlagRepo repo;
    public final RampartSettingValue settingValue;
    /**
     * Passed as writePolicy, so it decides whether the policy misc value is also written, not the
     * setting's own value.
     */
    public final boolean enabled;

    public SetBlockDownloadModeAction(SecurityFlagRepo repo, RampartSettingValue settingValue, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.repo = repo;
        this.settingValue = settingValue;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetBlockDownloadModeAction(this.repo, this.settingValue, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetBlockDownloadModeAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any failure carried in the resumed result before a store is written.
        ResultKt.throwOnFailure(result);
        BaseFeatureRepo.applySettingValue(this.repo, SettingKey.BLOCK_DOWNLOAD_MODE_KEY, this.settingValue, this.enabled);
        return Unit.INSTANCE;
    }
}
