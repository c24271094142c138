/*
 * Hands each received intent to a background task: kind selects which ActionRunnable code (16, 17
 * or 18) TaskRunner runs, and the runnable receives this handler along with its stored intent and
 * context.
 */
package app.rampart.handler;

import action.ActionHandler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import runner.TaskRunner;
import tasks.ActionRunnable;

public final class ServiceStateIntentHandler extends ActionHandler {
    /**
     * Chosen at construction: 0 and values other than 1 share the null checks, and handleAction
     * maps 0, 1 and anything else to codes 16, 17 and 18.
     */
    public final int kind;

    public final Intent intent;

    public ServiceStateIntentHandler(Context context, Intent intent, int kind) {
        super(context, 1);
        this.kind = kind;
        // Every kind runs the same checks: a null context or intent throws before the field is
        // set.
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                this.intent = intent;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                this.intent = intent;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                this.intent = intent;
                return;
        }
    }

    @Override
    public final void handleAction(String action) {
        switch (this.kind) {
            case 0:
                TaskRunner.run(this.context, new ActionRunnable(16, this));
                return;
            case 1:
                // Only kind 1 logs the action before queuing its task.
                Log.println(Log.INFO, "rampart", "ServiceStateChangeIntentHandler: ServiceStateChangeIntentHandler: ".concat(action));
                TaskRunner.run(this.context, new ActionRunnable(17, this));
                return;
            default:
                TaskRunner.run(this.context, new ActionRunnable(18, this));
                return;
        }
    }
}
