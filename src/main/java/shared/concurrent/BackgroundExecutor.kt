package shared.concurrent

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs tasks off the main thread on at most `threads` threads. Idle threads end after a while,
 * so an executor made for a single task does not keep a thread alive.
 */
class BackgroundExecutor(threads: Int) :
    ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()) {
    init {
        allowCoreThreadTimeOut(true)
    }
}
