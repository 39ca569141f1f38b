/*
 * Flow whose collect is declared never to return normally.
 */
package sa.valrorel

import kotlinx.coroutines.flow.Flow

interface CollectableFlow<T> : Flow<T> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>): Nothing
}
