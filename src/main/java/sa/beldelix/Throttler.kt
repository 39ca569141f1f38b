/*
 * Runs an action at most once per delayMillis of wall-clock time. Calls that come too early are
 * dropped, not deferred, and the first call always runs.
 */
package sa.beldelix

class Throttler(@JvmField val delayMillis: Long = 1000) {
    @JvmField
    var lastTriggerTime = 0L

    fun runIfElapsed(action: () -> Unit) {
        val current = System.currentTimeMillis()
        if (current - lastTriggerTime >= delayMillis) {
            lastTriggerTime = current
            action()
        }
    }

    companion object
}
