package app.rampart2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o3.K_2;

import prefs.RampartSettingValue;
import prefs.SettingsPredicate;
import app.rampart.prefs.SystemSettingSnapshotValue;

/**
 * Deferred call whose meaning depends on kind: 0 applies the ADB block on a DefaultFeatureRepo,
 * and every other kind takes the second path.
 */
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
                // Yields the new snapshot when blocking starts, or null otherwise.
                return ((DefaultFeatureRepo) this.owner).applyBlockAdbCommand((RampartSettingValue) this.dependency, (SystemSettingSnapshotValue) this.argument, (SettingsPredicate) this.extra);
            default: {
                r3.e_2 resolved = ((p3.b_2) this.dependency).F((r3.d_2) this.argument);
                r3.d_2 target = (r3.d_2) this.extra;
                return o3.e_2.m((K_2) this.owner, resolved, target);
            }
        }
    }
}
