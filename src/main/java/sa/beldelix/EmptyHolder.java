/*
 * Empty final class with no members; it holds nothing.
 */
package sa.beldelix;

public final class EmptyHolder {
}
