/*
 * Marker type for screens that observe view-model changes; adds no members.
 */
package app.preference.base;

public interface ProtectionScreen extends ViewModelObserver {
}
