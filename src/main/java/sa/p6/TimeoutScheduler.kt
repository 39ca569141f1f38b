package sa.p6

import java.util.concurrent.TimeUnit
import sa.n6.RunnableScheduler
import sa.o6.ScheduleToken
import sa.o6.TaskLauncher

class TimeoutScheduler @JvmOverloads constructor(
        val runner: RunnableScheduler,
        val launcher: TaskLauncher,
        val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90) // 1.5 hours
) {
    val lock = Any()
    val pending = mutableMapOf<ScheduleToken, Runnable>()

    fun schedule(token: ScheduleToken) {
        val r = Runnable { launcher.launch(token, 3) }
        synchronized(lock) {
            // Keeps the exact Runnable instance posted, so cancel can remove that same instance
            // from the runner.
            pending[token] = r
        }
        runner.postDelayed(timeoutMs, r)
    }

    fun cancel(token: ScheduleToken) {
        val r = synchronized(lock) {
            // Removed from the map under the lock; the runner callback is removed outside it.
            pending.remove(token)
        }
        if (r != null) {
            runner.removeCallbacks(r)
        }
    }
}
