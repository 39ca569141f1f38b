/*
 * Declares an empty final class with no fields or methods.
 */
package sa.w9;

public final class Holder {}
