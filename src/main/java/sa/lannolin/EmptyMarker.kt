/*
 * Declares an empty class; CloseableRegistry uses an instance as its lock object.
 */
package sa.lannolin

internal class EmptyMarker {
}
