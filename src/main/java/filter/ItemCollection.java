/*
 * Marker type that adds no members to TypedCollection.
 */
package filter;

public interface ItemCollection extends TypedCollection {
}
