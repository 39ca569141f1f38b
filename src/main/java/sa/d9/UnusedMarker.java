/*
 * Declares an empty final class with no fields or methods.
 */
package sa.d9;

public final class UnusedMarker {}
