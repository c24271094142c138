package app.rampart;

import android.content.Context;
import app.logging.DebugLog;
import contract.ContextCloseable;
import contract.ContextProvider;
import java.util.concurrent.Semaphore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Domain whose context is set by initialize and cleared by close. getContext fails fast outside
 * that window.
 */
public abstract class ContextBoundDomain extends ObserverHub implements ContextCloseable, ContextProvider {
    public Context context;
    public final Semaphore lock = new Semaphore(1);

    public abstract String getDomainName();

    @Override // contract.ContextProvider
    public final Context getContext() {
        Context context = this.context;
        if (context == null) {
            // The message names the domain, so the failing caller can be identified.
            throw new IllegalStateException(getDomainName() + ": Can't access global domain with null context!");
        }
        return context;
    }

    @Override // contract.ContextCloseable
    public void initialize(Context context, boolean acquireLock) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When acquireLock is true, the lock is taken here and stays held until close releases it, on any thread.
        if (acquireLock) {
            this.lock.acquireUninterruptibly();
        }
        this.context = context;
    }

    @Override // contract.ContextCloseable
    public final void close() {
        DebugLog.debugLog(getDomainName() + ": dispose");
        this.context = null;
        // Skips releasing when nothing holds the lock, as after initialize with acquireLock false.
        if (this.lock.availablePermits() == 0) {
            this.lock.release();
        }
    }
}
