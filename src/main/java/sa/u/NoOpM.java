package sa.u;

/**
 * Holds one static method with an empty body; calling it does nothing.
 */
public final class NoOpM {
    public static void doNothingM() {
    }
}
