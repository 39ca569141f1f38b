package sa.xd

import app.text.VoidCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Calls [onDownloadEnded] once [call] has been invoked at least [mCount] times.
 */
class CountingCallback(private val mCount: Int, private val onDownloadEnded: VoidCallback) : VoidCallback {
    private val callCount = AtomicInteger(0)

    /**
     * Every call at or past the threshold fires again, so with mCount 2 the third call fires too.
     */
    override fun call() {
        if (callCount.incrementAndGet() < mCount) return
        onDownloadEnded.call()
    }
}
