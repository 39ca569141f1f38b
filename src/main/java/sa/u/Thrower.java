package sa.u;

/**
 * Throws a new IllegalArgumentException with no message on every call, so fail never returns
 * normally.
 */
public final class Thrower {
    public static void fail(Object obj) {
        throw new IllegalArgumentException();
    }
}
