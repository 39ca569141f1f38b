/*
 * Declares an empty final class with no fields or methods.
 */
package sa.bririzo;

public final class EmptyHolderIndia {
}
