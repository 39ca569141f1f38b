/*
 * Forwards each value a flow emits into the send channel, suspending while the channel cannot take
 * it.
 */
package sa.cn

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.SendChannel

internal class ChannelCollector<T> constructor(private val channel: SendChannel<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
