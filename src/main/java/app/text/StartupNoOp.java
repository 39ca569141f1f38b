package app.text;

/**
 * run() has an empty body, so calling it has no effect.
 */
public final class StartupNoOp {
    // Intentionally does nothing.
    public static void run() {}
}
