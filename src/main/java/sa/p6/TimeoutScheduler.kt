/*
 * Stops running work after a fixed delay, unless it is cancelled first.
 */
package sa.p6

import java.util.concurrent.TimeUnit
import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

class TimeoutScheduler @JvmOverloads constructor(
        val runner: RunnableScheduler,
        val launcher: WorkLauncher,
        val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90) // 1.5 hours
) {
    val lock = Any()
    /**
     * Holds each token's runnable so that cancel can pass the same instance to runner.cancel.
     */
    val pending = mutableMapOf<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val r = Runnable { launcher.stopWork(token, 3) }
        synchronized(lock) {
            pending[token] = r
        }
        runner.scheduleWithDelay(timeoutMs, r)
    }

    fun cancel(token: StartStopToken) {
        // Removing the entry under the lock ensures the runnable is handed to runner.cancel no
        // more than once.
        val r = synchronized(lock) {
            pending.remove(token)
        }
        if (r != null) {
            runner.cancel(r)
        }
    }
}
