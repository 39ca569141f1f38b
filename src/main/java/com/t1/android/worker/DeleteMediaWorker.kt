/*
 * Deletes the media messages whose ids arrive in DELETE_MEDIA_IDS, then clears all links in the
 * link manager and the app cache directory, all under a foreground task notification. Errors are
 * only logged. The finally block posts a destroy event whether the work succeeded or failed, and
 * the work always reports success.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lordadex.EventPoster
import sa.almenex.MediaMessages
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments

class DeleteMediaWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private fun createRequest(): ForegroundInfo {
        return AppNotificationManager.instance.run {
            val args = NotificationArguments(progress = 0)
            val builder = buildNotification(Channel.TASK_WORKER, args)
            createNotificationHolder(15, builder)
        }
    }

    override fun doWork(): Result {
        setForegroundAsync(createRequest())
        try {
            // A missing id array skips message deletion, but the link and cache clearing below
            // still run.
            inputData.getIntArray("DELETE_MEDIA_IDS")
                ?.map { MediaMessages.getMessageById(it) }
                ?.let { MediaMessages.deleteMessages(it, false) }
            val clearLink = App.getConfig().linkManager.remove_all()
            val clearCacheDir = App.getRootComponent().cacheFile.deleteRecursively()
            LLog.i("clearLink: $clearLink; clearCacheDir: $clearCacheDir")
        } catch (e: Exception) {
            LLog.e("DeleteMediaWorker: $e")
        } finally {
            EventPoster.postDestroy()
        }
        return Result.success()
    }
}
