/*
 * Lazy initializer for ApplicationSettingDataManager's two lazily built members, chosen by kind: 0
 * yields the settings repository for the owner, any other kind a MutableLiveData seeded with the
 * value loaded through that repository.
 */
package app.rampart;

import androidx.lifecycle.MutableLiveData;
import app.policy.settings.FeatureSettingsRepo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplicationSettingDataFactory extends Lambda implements Function0 {
    public final int kind;
    public final ApplicationSettingDataManager owner;

    public ApplicationSettingDataFactory(ApplicationSettingDataManager owner, int kind) {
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
                // Goes through getSettingsManager, so building the live data also forces the
                // kind-0 repository lazy first.
                return new MutableLiveData(this.owner.getSettingsManager().loadSettingValue());
        }
    }
}
