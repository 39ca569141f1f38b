@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package sa.valrorel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Base [Flow] that hands each collector to [collectImpl] wrapped in a [SafeCollector]
 * and releases that wrapper once collection ends.
 */
abstract class AbstractFlow<T> : Flow<T> {

    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        // The finally releases the wrapper even when collectImpl throws or is cancelled.
        try {
            collectImpl(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Gets the SafeCollector wrapper, never the caller's collector.
     */
    abstract suspend fun collectImpl(collector: FlowCollector<T>)
}
