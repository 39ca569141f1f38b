/*
 * Empty final class with no fields or methods; it carries no state or behavior.
 */
package sa.g9;

public final class PlaceholderSlotA {
}
