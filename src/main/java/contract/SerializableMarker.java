/*
 * A Serializable subtype with no members, usable as a marker type.
 */
package contract;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {
}
