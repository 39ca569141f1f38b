/*
 * Backs BaseRandom with a per-thread Random, which ThreadLocal creates through initialValue when a
 * thread first reads it.
 */
package sa.mivavan

import java.util.Random

internal class ThreadRandom : BaseRandom() {
    private val threadRandom: ThreadLocal<Random> = ThreadRandomHolder()

    override val random: Random
        get() = threadRandom.get()

    private class ThreadRandomHolder : ThreadLocal<Random>() {
        override fun initialValue() = Random()
    }
}
