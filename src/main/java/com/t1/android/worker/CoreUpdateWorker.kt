/*
 * Keeps the worker in the foreground under a zero-progress task notification while it blocks until
 * the core has loaded, logging from the callback once loading is done. Any exception during the
 * wait fails the work; otherwise the work succeeds.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.beldelix.waitForCoreBlocking

class CoreUpdateWorker(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private fun createTaskRequest(): ForegroundInfo {
        return AppNotificationManager.instance.run {
            val builder = buildNotification(
                channel = Channel.TASK_WORKER,
                args = NotificationArguments(progress = 0)
            )
            // Uses the same notification id, channel and arguments as CoreTaskWorker.
            createNotificationHolder(11, builder)
        }
    }

    override fun doWork(): Result {
        LLog.d("CoreUpdateWorker: started")
        setForegroundAsync(createTaskRequest())
        try {
            waitForCoreBlocking(
                callback = { LLog.d("CoreUpdateWorker: Loaded") }
            )
        } catch (e: Exception) {
            LLog.e(e)
            return Result.failure()
        }

        LLog.d("CoreUpdateWorker: success")

        return Result.success()
    }
}
