package app.rampart.handler;

import action.ActionHandler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import runner.TaskRunner;
import tasks.ActionRunnable;

/**
 * Every kind only schedules an ActionRunnable on TaskRunner. The kind picks the runnable's first
 * argument.
 */
public final class ServiceStateIntentHandler extends ActionHandler {
    public final int kind;

    public final Intent intent;

    /**
     * Context and intent must be non-null for every kind. All three branches store the intent the
     * same way.
     */
    public ServiceStateIntentHandler(Context context, Intent intent, int i) {
        super(context, 1);
        this.kind = i;
        switch (i) {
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
    public final void handleAction(String str) {
        // The work runs through TaskRunner rather than inside handleAction. Only kind 1 logs the
        // action string, and any kind other than 0 or 1 gets runnable 18.
        switch (this.kind) {
            case 0:
                TaskRunner.run(this.context, new ActionRunnable(16, this));
                return;
            case 1:
                String str2 = "ServiceStateChangeIntentHandler: ServiceStateChangeIntentHandler: ".concat(str);
                Intrinsics.checkNotNullParameter(str2, "msg");
                Log.println(4, "rampart", str2);
                TaskRunner.run(this.context, new ActionRunnable(17, this));
                return;
            default:
                TaskRunner.run(this.context, new ActionRunnable(18, this));
                return;
        }
    }
}
