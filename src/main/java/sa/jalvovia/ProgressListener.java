package sa.jalvovia;

/**
 * Told how far a transfer has got: bytes processed, total (0 if unknown), percent, and the
 * caller's context.
 */
@FunctionalInterface
public interface ProgressListener<ProgressContext>
{
    void onProgress(int processed, int total, float percent, ProgressContext context);
}
