/*
 * A single shared function object that maps a MiscKey to its appliedState field. INSTANCE is built
 * with arity 1 to match its one argument; a non-MiscKey argument fails the cast, and a null one
 * fails the null check.
 */
package app.rampart.prefs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppliedStateSelector extends Lambda
        implements Function1
{
    public static final AppliedStateSelector INSTANCE = new AppliedStateSelector(1);

    public AppliedStateSelector(int arity)
    {
        super(arity);
    }

    @Override
    public final Object invoke(Object key)
    {
        MiscKey miscKey = (MiscKey) key;
        Intrinsics.checkNotNullParameter(miscKey, "it");
        return miscKey.appliedState;
    }
}
