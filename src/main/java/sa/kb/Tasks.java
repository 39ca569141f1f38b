/*
 * Static helpers that block on a task off the UI thread or start a callable on the I/O executor.
 */
package sa.kb;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class Tasks {

    public static sa.lb.f taskImpl = new sa.lb.f();

    public static <TResult> TResult await(f<TResult> task) throws ExecutionException, InterruptedException {
        sa.lb.f tsk = taskImpl;
        // A call on the main looper throws IllegalStateException at once, so the UI thread never
        // blocks here.
        if ( Looper.myLooper() == Looper.getMainLooper() ) {
            throw new IllegalStateException("await must not be called on the UI thread");
        } else {
            if (task.f()) {
                return  tsk.a(task);
            } else {
                // Otherwise, a listener is registered on the background executor and waited on
                // through latch.a.await() before the result is read.
                sa.lb.f.b latch = new sa.lb.f.b<>();
                ((sa.lb.e) task).l(TaskExecutors.getBackgroundExecutor(), latch).b(latch);
                latch.a.await();

            }
        }
        return tsk.a(task);
    }

    public static <TResult> f<TResult> callInBackground(Callable<TResult> callable ){
        return taskImpl.b(TaskExecutors.getIoExecutor(), callable );
    }
}
