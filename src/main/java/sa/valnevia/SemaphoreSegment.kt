/*
 * Segment of SEGMENT_SIZE atomic slots in a linked Segment chain; cancelling a waiter marks its
 * slot CANCELLED.
 */
package sa.valnevia

import java.util.concurrent.atomic.AtomicReferenceArray
import sa.concurrent.Segment
import kotlin.coroutines.CoroutineContext

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    val slots = AtomicReferenceArray<Any?>(SEGMENT_SIZE)
    override val numberOfSlots: Int get() = SEGMENT_SIZE

    override fun toString(): String = "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]"

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Marks the slot first, then notifies the base Segment through onSlotCleaned.
        slots.set(index, CANCELLED)
        onSlotCleaned()
    }
}
