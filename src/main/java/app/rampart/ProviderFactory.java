/*
 * Lazy initializer for BaseSettingDataManager, chosen by kind: 0 builds the FeatureSettingsRepo
 * for the owner, any other kind only checks the owner.
 */
package app.rampart;

import app.policy.settings.FeatureSettingsRepo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory extends Lambda implements Function0 {
    public final int kind;
    public final BaseSettingDataManager owner;

    public ProviderFactory(BaseSettingDataManager owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FeatureSettingsRepo.of(this.owner);
            default:
                // getClass throws NullPointerException for a null owner; otherwise Unit is
                // returned.
                this.owner.getClass();
                return Unit.INSTANCE;
        }
    }
}
