/*
 * Declares an empty final class with no members.
 */
package sa.fb;

public final class UtilPlaceholderQ {}
