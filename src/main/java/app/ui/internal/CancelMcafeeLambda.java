/*
 * A shared, argument-free callback that sends one screen event for the popup screen's cancel
 * action through AnalyticsLogger and then returns n_2.a.
 */
package app.ui.internal;

import V1.n_2;

import events.ActionName;
import events.ScreenName;
import app.logging.AnalyticsLogger;

import java.util.List;

public final class CancelMcafeeLambda extends k2.k_2 implements j2.a_2 {
    public static final CancelMcafeeLambda INSTANCE = new CancelMcafeeLambda(0);

    public CancelMcafeeLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        List list = AnalyticsLogger.senders;
        AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.CANCEL_MCAFEE, 12);
        return n_2.a;
    }
}
