/*
 * Base for handlers that take action strings: handleSafely calls the subclass's handleAction and
 * logs any Exception instead of passing it on. As a ContextComparator it reports every non-null
 * pair of old and new setting values as matching, and it returns the context it was built with.
 */
package action;

import android.content.Context;
import android.util.Log;

import app.rampart.prefs.RampartSettingValue;

import contract.ContextComparator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActionHandler implements ContextComparator {
    public final int kind;
    public final Context context;

    public ActionHandler(Context context, int kind) {
        this.kind = kind;
        // Only kind 1 rejects a null context; every other kind stores it unchecked.
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "handlerContext");
                this.context = context;
                return;
            default:
                this.context = context;
                return;
        }
    }

    public abstract void handleAction(String action);

    public void handleSafely(String action) {
        try {
            handleAction(action);
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers never see the failure; Errors and
            // other non-Exception throwables are not caught and still propagate.
            Log.println(Log.ERROR, "rampart", "Failed to handle action=" + action + ", exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public boolean matches(RampartSettingValue oldSettingValue, RampartSettingValue newSettingValue) {
        Intrinsics.checkNotNullParameter(oldSettingValue, "oldSettingValue");
        Intrinsics.checkNotNullParameter(newSettingValue, "newSettingValue");
        // Both values must be non-null; after that, any pair counts as a match.
        return true;
    }

    @Override
    public final Context getContext() {
        switch (kind) {
            case 0:
                return context;
            default:
                return context;
        }
    }
}
