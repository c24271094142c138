/*
 * Wraps an optional two-value predicate so callers always get a non-null Boolean: both arguments
 * are cast to RampartSettingValue and null-checked before the predicate sees them.
 */
package app.rampart;

import app.rampart.prefs.RampartSettingValue;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePredicateAdapter extends Lambda implements Function2 {
    public final Function2 onPreValueChangePredicate;

    public ChangePredicateAdapter(Function2 onPreValueChangePredicate) {
        super(2);
        this.onPreValueChangePredicate = onPreValueChangePredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object oldValue, Object newValue) {
        RampartSettingValue oldSettingValue = (RampartSettingValue) oldValue;
        RampartSettingValue newSettingValue = (RampartSettingValue) newValue;
        Intrinsics.checkNotNullParameter(oldSettingValue, "old");
        Intrinsics.checkNotNullParameter(newSettingValue, "new");
        // Without a predicate every change is accepted
        return Boolean.valueOf(this.onPreValueChangePredicate == null || ((Boolean) this.onPreValueChangePredicate.invoke(oldSettingValue, newSettingValue)).booleanValue());
    }
}
