package sa.ne;

import com.t1.android.utils.log.LLog;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The profile's worker pool: a fixed number of threads, and a task that throws is logged instead
 * of vanishing in its future.
 */
public class ScheduledExecutor extends ScheduledThreadPoolExecutor {
    public ScheduledExecutor(int threads) {
        super(threads);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException e) {
                // cancelled tasks are not errors
            } catch (ExecutionException e) {
                t = e.getCause();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LLog.e(t);
        }
    }
}
