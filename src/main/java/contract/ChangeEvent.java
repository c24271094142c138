package contract;

/**
 * Marker for the events a setting data manager or the update manager hands to its observers
 * (handleEvent).
 */
public interface ChangeEvent {
}
