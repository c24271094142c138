package viewmodel;

/**
 * Marker for the changes a view model hands to its observers (onViewModelChanged).
 */
public interface ViewModelEvent {
}
