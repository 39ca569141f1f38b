/*
 * Declares an empty final class with no members.
 */
package sa.f9;

public final class MiscPlaceholder {}
