/*
 * Holds a Context through ContextHolder and adds no behavior of its own.
 */
package app.rampart2;

import android.content.Context;

import common.ContextHolder;

public final class ContextualRepo extends ContextHolder {
    public ContextualRepo(Context context) {
        super(context);
    }
}
