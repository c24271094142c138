package common;

import android.content.Context;

import app.rampart.DomainProvider;

/**
 * Base of objects that only carry a Context; get() gives the application's domain registry.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static DomainProvider get() {
        return DomainProvider.defaultInstance;
    }
}
