/*
 * Builds a ScopeHolder on the main immediate dispatcher with a SupervisorJob, so one failing child
 * leaves siblings running; with no main dispatcher the context names no dispatcher, so launches
 * use Dispatchers.Default.
 */
package sa.lannolin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext

internal object ScopeFactory {
    fun createScope(): ScopeHolder {
        val coroutineContext = try {
            Dispatchers.Main.immediate
        } catch (e: IllegalStateException) {
            // No main dispatcher available
            EmptyCoroutineContext
        }

        return ScopeHolder(coroutineContext + SupervisorJob())
    }
}
