package sa.quarinex

import com.google.common.util.concurrent.ListenableFuture

/**
 * Start and stop report completion through ListenableFuture results that carry no value.
 */
interface AsyncLifecycle {
    /**
     * Starts an asynchronous operation.
     *
     * @return a listenable future
     */
    fun start(): ListenableFuture<Void>

    /**
     * Stops an asynchronous operation.
     *
     * @return a listenable future.
     */
    fun stop(): ListenableFuture<Void>
}
