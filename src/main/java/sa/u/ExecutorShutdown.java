/*
 * Shuts an executor down and blocks until its tasks finish, while keeping the caller's interrupt
 * status.
 */
package sa.u;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdown {
    public static void shutdownAndAwait(ExecutorService service) {
        // The common pool is left alone, because shutdown does not stop it and waiting for it
        // would never end.
        boolean isCommonPool = service == ForkJoinPool.commonPool();
        if (!isCommonPool && !service.isTerminated()) {
            service.shutdown();
            boolean terminated = false;
            boolean interrupted = false;

            while (!terminated) {
                try {
                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt cancels running tasks with shutdownNow. Waiting goes on,
                    // and later interrupts change nothing.
                    if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                    }
                }
            }

            if (interrupted) {
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
