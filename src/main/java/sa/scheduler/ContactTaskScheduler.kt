package sa.scheduler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs the last scheduled task on the main thread after a short pause, so quick successive
 * queries (typing in a search field) reload the list once. The owner is the token the pending
 * task is posted under.
 */
class ContactTaskScheduler(private val owner: Any) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Replaces any task still waiting.
     */
    fun schedule(task: () -> Unit) {
        cancel()
        handler.postAtTime({ task() }, owner, SystemClock.uptimeMillis() + DELAY_MS)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(owner)
    }

    companion object {
        private const val DELAY_MS = 300L
    }
}
