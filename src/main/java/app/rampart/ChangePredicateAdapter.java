package app.rampart;

import app.rampart.prefs.RampartSettingValue;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps an optional old/new predicate for launchUpdate. Both values must be non-null, and the
 * predicate's Boolean decides whether the change goes ahead.
 */
public final class ChangePredicateAdapter extends Lambda implements Function2 {
    public final Function2 $onPreValueChangePredicate;

    public ChangePredicateAdapter(Function2 function2) {
        super(2);
        this.$onPreValueChangePredicate = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RampartSettingValue rampartSettingValue = (RampartSettingValue) obj;
        RampartSettingValue rampartSettingValue2 = (RampartSettingValue) obj2;
        Intrinsics.checkNotNullParameter(rampartSettingValue, "old");
        Intrinsics.checkNotNullParameter(rampartSettingValue2, "new");
        Function2 function2 = this.$onPreValueChangePredicate;
        // Without a predicate every change is accepted
        return Boolean.valueOf(function2 == null || ((Boolean) function2.invoke(rampartSettingValue, rampartSettingValue2)).booleanValue());
    }
}
