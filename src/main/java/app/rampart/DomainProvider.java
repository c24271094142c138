/*
 * Plays two roles chosen by kind: kind 2 is the domain registry, whose owner is a LinkedHashMap
 * from class to a Lazy domain holder, and other kinds wrap a Context in owner. getDomain looks a
 * domain up and starts it on first request, and finalize stops the started domains and empties the
 * map. The static instance field is the context source that domain constructors read, so it must
 * be set before any domain is built.
 */
package app.rampart;

import android.content.Context;
import contract.ContextProvider;
import contract.Lifecycle;
import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.Lazy;

public final class DomainProvider implements ContextProvider {
    public static DomainProvider defaultInstance;
    public static DomainProvider secondaryInstance;
    public static ContextProvider instance;
    public final int kind;
    public Object owner;

    public DomainProvider() {
        this.kind = 2;
    }

    public DomainProvider(Context context, int kind) {
        this.kind = kind;
        this.owner = context;
    }

    /**
     * The application's domain registry (defaultInstance), created empty when absent.
     */
    public static DomainProvider storage() {
        if (defaultInstance == null) {
            DomainProvider storage = new DomainProvider();
            storage.owner = new LinkedHashMap();
            defaultInstance = storage;
        }
        return defaultInstance;
    }

    public static final Object getDomain(DomainProvider domainProvider, Class cls) {
        // Casts owner to a map, so this works only on the kind-2 registry.
        Lazy domainHolder = (Lazy) ((LinkedHashMap) domainProvider.owner).get(cls);
        if (domainHolder != null) {
            // Start the domain the first time it is requested
            if (!domainHolder.isInitialized()) {
                ((Lifecycle) domainHolder.getValue()).start();
            }
            // An unregistered class, or a holder that yields null, ends in the
            // IllegalArgumentException below.
            Object value = domainHolder.getValue();
            if (value != null) {
                return value;
            }
        }
        throw new IllegalArgumentException("Domain was not registered");
    }

    /**
     * For kind 2, stops each domain whose holder passes the same isInitialized check used by getDomain, then
     * empties the map. Other kinds defer to Object.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 2: {
                LinkedHashMap map = (LinkedHashMap) this.owner;
                for (Lazy domainHolder : (Collection<Lazy>) map.values()) {
                    // Holders that were never requested are skipped, so finalize creates no domain
                    // just to stop it.
                    if (domainHolder.isInitialized()) {
                        ((Lifecycle) domainHolder.getValue()).stop();
                    }
                }
                map.clear();
                return;
            }
            default:
                super.finalize();
                return;
        }
    }

    @Override // contract.ContextProvider
    public Context getContext() {
        // On the kind-2 registry owner is a map, so this cast throws ClassCastException there.
        return (Context) this.owner;
    }
}
