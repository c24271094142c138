/*
 * Suspended state of SaServiceConnection.awaitService; each resumption stores the result, marks
 * the label and calls awaitService again with this continuation.
 */
package app.rampart;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
    public SaServiceConnection owner;
    public Object result;
    public int label;
    /**
     * The connection whose awaitService this continuation resumes.
     */
    public final SaServiceConnection connection;

    public SettingsContinuation(SaServiceConnection connection, Continuation continuation) {
        super(continuation);
        this.connection = connection;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.connection.awaitService(this);
    }
}
