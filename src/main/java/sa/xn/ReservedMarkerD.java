/*
 * Empty final class, accepted by one ForwardingExtractor constructor.
 */
package sa.xn;

public final class ReservedMarkerD {
}
