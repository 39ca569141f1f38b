package sa.u;

/**
 * Holds one static method whose body is empty, so calling it has no effect.
 */
public final class NoOpD {
    public static void doNothing() {
    }
}
