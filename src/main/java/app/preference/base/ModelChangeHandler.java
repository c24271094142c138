package app.preference.base;

import kotlin.jvm.internal.Intrinsics;

import app.rampart.prefs.UpdateState;

import rampart.base.UpdateEvent;
import viewmodel.ViewModelEvent;

/**
 * Subclasses receive only UpdateEvent (the update check's state), unpacked into its isChecking flag and state. Other
 * events stop at the base class, which logs them.
 */
public abstract class ModelChangeHandler extends RampartActivity {
    public abstract void onStateChanged(boolean enabled, UpdateState updateState);

    @Override
    public void onViewModelChanged(ViewModelEvent viewModelEvent) {
        Intrinsics.checkNotNullParameter(viewModelEvent, "args");
        super.onViewModelChanged(viewModelEvent);
        if (viewModelEvent instanceof UpdateEvent) {
            UpdateEvent stateChangedEvent = (UpdateEvent) viewModelEvent;
            onStateChanged(stateChangedEvent.isChecking(), stateChangedEvent.getState());
        }
    }
}
