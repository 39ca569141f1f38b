package sa.u;

/**
 * Empty final class; nothing in it runs.
 */
public final class PlaceholderF {
}
