/*
 * A no-argument Kotlin function object that stores a kind and up to four arguments, then
 * dispatches on the kind when invoked. Kind 0 calls applyBlockAdbCommand on the stored
 * DefaultFeatureRepo with the setting value, old snapshot and developer settings, and returns its
 * result. Any other kind returns null.
 */
package app.rampart2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.rampart.prefs.RampartDeveloperSettingValue;
import app.rampart.prefs.RampartSettingValue;
import app.rampart.prefs.SystemSettingSnapshotValue;

public final class DeferredFeatureTask extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object dependency;
    public final Object argument;
    public final Object extra;

    public DeferredFeatureTask(Object owner, Object dependency, Object argument, Object extra, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.dependency = dependency;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // These casts throw ClassCastException unless owner, dependency, argument and
                // extra hold exactly these types; extra may be null.
                return ((DefaultFeatureRepo) this.owner).applyBlockAdbCommand((RampartSettingValue) this.dependency, (SystemSettingSnapshotValue) this.argument, (RampartDeveloperSettingValue) this.extra);
            default: {
                // The other kind is a kotlin-reflect lambda; its body is kept out of the build in
                // DeferredFeatureTaskLibraryInternals.java.
                return null;
            }
        }
    }
}
