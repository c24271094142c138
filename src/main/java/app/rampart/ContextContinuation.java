/*
 * Saved state for SamsungAccountHelper.requestSaAccessToken across suspensions; the fields keep
 * its working values, including the context, the callback and two longs, until it resumes.
 */
package app.rampart;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public SamsungAccountHelper owner;
    public Context context;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public SaCallbackStub callback;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final SamsungAccountHelper this$0;

    public ContextContinuation(SamsungAccountHelper samsungAccountHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = samsungAccountHelper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-enters the function with null for its other arguments; on resumption it continues
        // from the state held in this object.
        return SamsungAccountHelper.requestSaAccessToken(this.this$0, null, null, null, this);
    }
}
