package sa.valrorel

interface CollectableFlow<T> : Flow<T> {

    /**
     * Returning Nothing means collect never completes normally; it ends only by throwing.
     */
    override suspend fun collect(collector: sa.valrorel.FlowCollector<T>): Nothing
}
