package sa.u;

/**
 * Empty final class; it has no members or behavior.
 */
public final class PlaceholderB {
}
