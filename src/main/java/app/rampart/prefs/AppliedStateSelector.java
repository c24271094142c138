package app.rampart.prefs;

import app.callbacks.StateChangeCallback;
import app.runtime.ArityFunction;
import app.runtime.Checks;

public final class AppliedStateSelector extends ArityFunction
        implements StateChangeCallback
{
    /**
     * One shared instance that maps a MiscKey to its appliedState. A null argument fails the
     * parameter check.
     */
    public static final AppliedStateSelector INSTANCE = new AppliedStateSelector(1);

    public AppliedStateSelector(int arity)
    {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj)
    {
        MiscKey miscKey = (MiscKey) obj;
        Checks.checkParameterNotNull(miscKey, "it");
        return miscKey.appliedState;
    }
}
