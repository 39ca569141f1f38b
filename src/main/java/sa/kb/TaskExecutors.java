/*
 * Shared singleton holding three executors, two taken from sa.lb.a, with static getters for the
 * I/O and background ones.
 */
package sa.kb;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public final ExecutorService ioExecutor = sa.lb.a.a();
    public final Executor directExecutor = new TaskExecutors.DirectExecutor();
    public final Executor backgroundExecutor = sa.lb.a.b();

    public static ExecutorService getIoExecutor() {
        return INSTANCE.ioExecutor;
    }

    public static Executor getBackgroundExecutor() {
        return INSTANCE.backgroundExecutor;
    }

    /**
     * Runs each task synchronously on the calling thread, so any exception it throws reaches the
     * caller.
     */
    public static final class DirectExecutor implements Executor {
        @Override
        public void execute(Runnable r){
            r.run();
        }
    }
}
