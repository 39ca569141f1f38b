package app.video

import android.os.SystemClock

/**
 * Counts the frames reported through onFrame and hands the frames per second to the listener
 * once a second.
 */
class FpsCounter(private val listener: (Int) -> Unit) {

    private var frames = 0
    private var windowStart = SystemClock.elapsedRealtime()

    fun onFrame() {
        frames++
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - windowStart
        if (elapsed >= 1000) {
            listener((frames * 1000 / elapsed).toInt())
            frames = 0
            windowStart = now
        }
    }
}
