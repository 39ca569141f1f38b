package sa.cn

import kotlinx.coroutines.flow.FlowCollector
import sa.an.w

internal class ChannelCollector<T> constructor(private val channel: w<in T>) :
    FlowCollector<T> {
    /**
     * Every emitted value goes to channel unchanged, with no buffering or filtering here.
     */
    override suspend fun emit(value: T) {
        channel.a(value)
    }
}
