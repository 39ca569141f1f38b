package sa.concurrent

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * A node of a doubly linked list of fixed-size segments (as kotlinx.coroutines' internal Segment).
 * Once every slot is cleaned and no pointer refers to it, the segment unlinks itself.
 */
abstract class Segment<S : Segment<S>>(val id: Long, prev: S?, pointers: Int) {
    private val prevRef = AtomicReference<S?>(prev)
    private val nextRef = AtomicReference<S?>(null)
    private val cleanedAndPointers = AtomicInteger(pointers shl POINTERS_SHIFT)

    abstract val numberOfSlots: Int

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    val prev: S? get() = prevRef.get()
    val next: S? get() = nextRef.get()

    fun trySetNext(value: S): Boolean = nextRef.compareAndSet(null, value)

    /** Called when one more slot of this segment no longer holds a waiter. */
    fun onSlotCleaned() {
        if (cleanedAndPointers.incrementAndGet() == numberOfSlots) remove()
    }

    /**
     * The last segment stays linked so the list keeps its tail. Removals splice one at a time, so
     * two neighbours removed at once leave both links agreeing.
     */
    fun remove() {
        synchronized(REMOVE_LOCK) {
            val next = next ?: return
            val prev = prev
            prev?.nextRef?.set(next)
            next.prevRef.set(prev)
        }
    }

    private companion object {
        const val POINTERS_SHIFT = 16
        val REMOVE_LOCK = Any()
    }
}
