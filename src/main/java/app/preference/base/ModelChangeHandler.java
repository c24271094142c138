package app.preference.base;

import kotlin.jvm.internal.Intrinsics;

import app.rampart.prefs.UpdateState;

import viewmodel.StateChangedEvent;
import viewmodel.ViewModelEvent;

/**
 * Subclasses receive only StateChangedEvent, unpacked into its enabled flag and state. Other
 * events stop at the base class, which logs them.
 */
public abstract class ModelChangeHandler extends RampartActivity {
    public abstract void onStateChanged(boolean enabled, UpdateState updateState);

    @Override
    public void onViewModelChanged(ViewModelEvent viewModelEvent) {
        Intrinsics.checkNotNullParameter(viewModelEvent, "args");
        super.onViewModelChanged(viewModelEvent);
        if (viewModelEvent instanceof StateChangedEvent) {
            StateChangedEvent stateChangedEvent = (StateChangedEvent) viewModelEvent;
            onStateChanged(stateChangedEvent.enabled, stateChangedEvent.state);
        }
    }
}
