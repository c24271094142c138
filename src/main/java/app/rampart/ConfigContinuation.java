/*
 * Holds the suspended state of SamsungAccountHelper.getSamsungAccountCountryCode: on resumption it
 * stores the result, flags the label and calls that function again with itself, so execution
 * continues from the saved label.
 */
package app.rampart;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public SamsungAccountHelper owner;
    public Object result;
    public int label;
    /**
     * The helper whose suspend function this continuation resumes.
     */
    public final SamsungAccountHelper this$0;

    public ConfigContinuation(SamsungAccountHelper samsungAccountHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = samsungAccountHelper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return SamsungAccountHelper.getSamsungAccountCountryCode(this.this$0, this);
    }
}
