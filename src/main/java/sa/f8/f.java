/*
 * Declares an empty final class with no members.
 */
package sa.f8;

public final class f {}
