/*
 * Base for domains that need a context: the constructor captures DomainProvider.instance, failing
 * with IllegalStateException when it is unset, and getContext asks that provider on every call.
 */
package app.rampart;

import android.content.Context;
import contract.ContextProvider;
import contract.ExtendedCallbacks;

public abstract class BaseDomainManager extends ObserverHub implements ExtendedCallbacks, ContextProvider {
    public final ContextProvider host;

    public BaseDomainManager() {
        ContextProvider host = DomainProvider.instance;
        if (host == null) {
            throw new IllegalStateException("Not initialized");
        }
        this.host = host;
    }

    @Override // contract.ContextProvider
    public final Context getContext() {
        return this.host.getContext();
    }
}
