/*
 * Setting data manager whose context is taken from the given ContextComparator on every call,
 * instead of from DomainProvider.instance.
 */
package app.rampart;

import android.content.Context;
import contract.ContextComparator;

public final class DomainContextWrapper extends BaseSettingDataManager {
    public final ContextComparator host;

    public DomainContextWrapper(ContextComparator host) {
        this.host = host;
    }

    @Override // contract.ContextProvider
    public final Context getContext() {
        return this.host.getContext();
    }
}
