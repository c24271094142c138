/*
 * A view-model observer that can also be told a view has finished.
 */
package app.preference.base;

public interface ViewStateListener extends ViewModelObserver {
    void onFinished();
}
