/*
 * Lazy initializer for SettingsObserverManager, chosen by kind: 0 builds the provider-backed
 * repository from the owner's context and its two package flags, any other kind a PrefsStore on
 * that context.
 */
package app.rampart;

import app.rampart2.ProviderBackedRepo;
import app.system.PrefsStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsObserverFactory extends Lambda implements Function0 {
    public final int kind;
    public final SettingsObserverManager owner;

    public SettingsObserverFactory(SettingsObserverManager owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The flags are read when this runs; they are final field initializers on the
                // owner, so they are already set by then.
                return new ProviderBackedRepo(this.owner.host.getContext(), this.owner.isDevicesecurityPackage, this.owner.isTcmPackage);
            }
            default:
                return new PrefsStore(this.owner.host.getContext());
        }
    }
}
