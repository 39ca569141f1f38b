/*
 * Runs its callback on a background thread at most once every 4000 ms and never while a previous
 * run is unfinished; for example, after a start at 1000, calls before 5000 are dropped.
 */
package sa.dalravik

import sa.miratra.runOnBackground

internal class ThrottledRunnable(
    private val callback: Runnable
) : Runnable {
    private var lastRunTime = 0L
    private var inFlight = false
    
    fun runThrottled() {
        val now = System.currentTimeMillis()
        
        if (lastRunTime + 4000 <= now && !inFlight) {
            lastRunTime = now
            inFlight = true
            runOnBackground(this)
        }
    }
    
    override fun run() {
        try {
            callback.run()
        } finally {
            inFlight = false
        }
    }
}
