@file:JvmName("ExecutorKt")

package sa.miratra

import com.t1.android.App
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The delay is in milliseconds; the returned future can cancel the task before it runs.
 */
fun scheduleDelayed(runnable: Runnable, delay: Long): ScheduledFuture<*> {
    return App.rootComponent().scheduledExecutor().schedule(runnable, delay, TimeUnit.MILLISECONDS)
}

/**
 * Shares the scheduled executor used by scheduleDelayed.
 */
fun runOnBackground(runnable: Runnable) {
    App.rootComponent().scheduledExecutor().execute { runnable.run() }
}

fun runOnDisk(runnable: Runnable) {
    App.rootComponent().diskExecutor().execute { runnable.run() }
}

fun runOnNetwork(runnable: Runnable) {
    App.rootComponent().networkExecutor().execute { runnable.run() }
}

/**
 * False when the main handler rejects the post.
 */
fun postToMainThread(runnable: Runnable): Boolean {
    return App.rootComponent().mainHandler().post { runnable.run() }
}

fun postToMainThreadDelayed(runnable: Runnable, delay: Long): Boolean {
    return App.rootComponent().mainHandler().postDelayed(runnable, delay)
}

/**
 * Matches by instance. This cancels posts from postToMainThreadDelayed, which posts the runnable
 * itself, but not from postToMainThread, which posts a wrapping lambda.
 */
fun removeFromMainThread(runnable: Runnable) {
    App.rootComponent().mainHandler().removeCallbacks(runnable)
}
