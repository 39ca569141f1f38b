/*
 * Empty final class; it carries no fields or methods.
 */
package shared.core;

public final class ReservedMarkerA {
}
