/*
 * Declares an empty final class with no fields or methods.
 */
package sa.de;

public final class EmptyHolderB {}
