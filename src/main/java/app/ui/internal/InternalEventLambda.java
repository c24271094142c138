/*
 * Holds one of the internal event activity's callbacks, picked by the type given at construction;
 * the action types finish the activity and return n_2.a, while the fallback returns a
 * ViewModelFactory built from the application alone.
 */
package app.ui.internal;

import V1.n_2;

import android.content.Intent;

import app.settings.ViewModelFactory;
import app.ui.dialog.DialogHandle;

import com.samsung.android.rampart.ui.InternalEventHandlerActivity;

public final class InternalEventLambda extends k2.k_2 implements j2.a_2 {
    public final int type;
    public final InternalEventHandlerActivity activity;

    public InternalEventLambda(InternalEventHandlerActivity internalEventHandlerActivity, int type) {
        super(0);
        this.type = type;
        this.activity = internalEventHandlerActivity;
    }

    @Override
    public final Object a() {
        n_2 unit = n_2.a;
        InternalEventHandlerActivity internalEventHandlerActivity = this.activity;
        switch (this.type) {
            case 0:
                internalEventHandlerActivity.finish();
                return unit;
            case 1:
                DialogHandle dialogHandle = InternalEventHandlerActivity.activeDialog;
                Intent intent = internalEventHandlerActivity.getIntent();
                // An intent flagged as coming from the main setting provider goes to
                // handleMainSettingRequest; any other intent, including one without the extra,
                // re-applies the view model's current state.
                if (intent.getBooleanExtra("rampart_is_from_main_setting_provider", false)) {
                    internalEventHandlerActivity.handleMainSettingRequest();
                } else {
                    internalEventHandlerActivity.getViewModel().applyState(internalEventHandlerActivity.getViewModel().getCurrentState());
                }
                // Finishes in both branches, only after the request has been handled.
                internalEventHandlerActivity.finish();
                return unit;
            default:
                DialogHandle dialogHandle2 = InternalEventHandlerActivity.activeDialog;
                return new ViewModelFactory(new Object[]{internalEventHandlerActivity.getRampartApplication()});
        }
    }
}
