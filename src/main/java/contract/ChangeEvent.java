package contract;

/**
 * Marker for the events a setting data manager or the update manager hands to its observers
 * (handleEvent). contract.Event and contract.EventArgs callers point here.
 */
public interface ChangeEvent {
}
