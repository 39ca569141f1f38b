/*
 * Runs as a foreground worker that shows a task notification at progress 0. It then calls
 * HelpContent to fetch the manual PDF and start asset preloading, and reports success as soon as
 * those calls return.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.cytetor.HelpContent

class DownloadWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    val context: Context = context

    private fun buildTaskRequest(): ForegroundInfo =
        AppNotificationManager.instance.createNotificationHolder(
            14,
            AppNotificationManager.instance.buildNotification(
                Channel.TASK_WORKER,
                NotificationArguments(progress = 0)
            )
        )

    override fun doWork(): Result {
        setForegroundAsync(buildTaskRequest())
        HelpContent.getManualPdf()
        // NoOpAction is the completion callback, so nothing reacts when preloading finishes.
        HelpContent.preloadAssetsAsync(NoOpAction)
        return Result.success()
    }
}
