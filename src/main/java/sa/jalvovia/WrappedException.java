/*
 * Unchecked exception that carries the given throwable as its cause.
 */
package sa.jalvovia;

public final class WrappedException extends RuntimeException
{
    public WrappedException(final Throwable t)
    {
        super(t);
    }
}
