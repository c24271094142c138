/*
 * Callback contract for objects notified when a view model emits an event.
 */
package app.preference.base;

import viewmodel.ViewModelEvent;

public interface ViewModelObserver {
    void onViewModelChanged(ViewModelEvent viewModelEvent);
}
