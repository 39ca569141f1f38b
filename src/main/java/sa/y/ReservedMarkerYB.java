/*
 * Empty final class with no members or behaviour.
 */
package sa.y;

public final class ReservedMarkerYB {
}
