/*
 * Declares an empty final class with no fields or methods.
 */
package sa.eldabex;

public final class PlaceholderB
{
}
