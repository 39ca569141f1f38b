/*
 * Runs a one-minute countdown in a coroutine launched on the given scope. It sends an "mm:ss"
 * string to the listener on the main dispatcher once per second, then calls onFinish. Calling
 * start again cancels the running job and resets the count to sixty seconds. cancel stops the
 * ticks without calling onFinish.
 */
package app.animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountdownManager(
    private val scope: CoroutineScope,
    private val callback: TickListener
) {
    private var timerJob: Job? = null
    private var remainingSeconds: Long = TimeUnit.MINUTES.toSeconds(1)

    fun start() {
        timerJob?.cancel()
        remainingSeconds = TimeUnit.MINUTES.toSeconds(1)
        timerJob = scope.launch {
            // Ticks are sent for 60 down to 1 seconds, so "00:00" is never sent; onFinish follows
            // the last one-second delay instead.
            while (remainingSeconds > 0) {
                withContext(Dispatchers.Main) {
                    callback.onTick(formatTime())
                }
                delay(TimeUnit.SECONDS.toMillis(1))
                remainingSeconds--
            }
            withContext(Dispatchers.Main) {
                callback.onFinish()
            }
        }
    }

    fun cancel() {
        timerJob?.cancel()
    }

    /**
     * With 45 seconds left this yields "00:45"; with 60 it yields "01:00".
     */
    private fun formatTime(): String {
        val minutes = remainingSeconds / TimeUnit.MINUTES.toSeconds(1)
        val seconds = remainingSeconds % TimeUnit.MINUTES.toSeconds(1)
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    interface TickListener {
        fun onTick(formattedTime: String)
        fun onFinish()
    }
}
