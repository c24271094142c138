package app.rampart;

import android.content.Context;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a context and an insertion-ordered set of domains, so a duplicate is kept only once.
 */
public final class DomainRegistry {
    public final Context context;
    public final LinkedHashSet domains;

    public DomainRegistry(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.domains = new LinkedHashSet();
    }
}
