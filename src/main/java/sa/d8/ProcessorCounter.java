/*
 * Returns the number of processors available to the JVM, read from Runtime.
 */
package sa.d8;

public final class ProcessorCounter {
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
