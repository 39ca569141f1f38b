package sa.jalvovia;

/**
 * Declares no members, only the type parameter ProgressContext.
 */
@FunctionalInterface
public interface ProgressListener<ProgressContext>
{
}
