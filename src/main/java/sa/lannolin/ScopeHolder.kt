/*
 * Wraps a coroutine context as a CoroutineScope; closing cancels the context's Job and so the
 * coroutines launched in the scope.
 */
package sa.lannolin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ScopeHolder(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    override fun close() {
        coroutineContext.cancel()
    }
}
