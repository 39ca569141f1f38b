package shared.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the profile's sends one after another, in the order they were asked for.
 */
class MessageSendQueue(val sender: MessageSender) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun enqueue(send: (MessageSender) -> Unit) {
        executor.execute { send(sender) }
    }
}
