/*
 * Empty final class; it declares no members and holds no state.
 */
package sa.xn;

public final class ReservedMarkerB {
}
