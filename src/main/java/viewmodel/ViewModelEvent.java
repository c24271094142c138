package viewmodel;

/**
 * Marker for the changes a view model hands to its observers (onViewModelChanged).
 * rampart.base.ChangedArgs, rampart.base.ViewModelChangedArgs, viewmodel.ViewModelArgs and
 * core.ViewModelArgs callers point here.
 */
public interface ViewModelEvent {
}
