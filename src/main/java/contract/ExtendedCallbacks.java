/*
 * Extends Lifecycle and adds no methods of its own.
 */
package contract;

public interface ExtendedCallbacks extends Lifecycle {
}
