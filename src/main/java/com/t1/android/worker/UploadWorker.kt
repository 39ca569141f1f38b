/*
 * Keeps the app in the foreground while recent outgoing file messages are still being sent. doWork
 * polls countUnsentMessages every 2000 ms until it returns zero or the worker is stopped, then
 * succeeds.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.lanbetec.MessageItem
import sa.beldelix.isCoreNotReady

class UploadWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    val context: Context = context

    private fun buildTaskRequest(): ForegroundInfo =
        AppNotificationManager.instance.createNotificationHolder(
            12,
            AppNotificationManager.instance.buildNotification(
                Channel.UPLOAD,
                NotificationArguments(progress = 0)
            )
        )

    override fun doWork(): Result {
        LLog.d("UploadWorker: started")
        // Skips both the notification and the polling when the core or the app is not ready.
        if (isCoreNotReady || App.getInstance().isNotRunning) return Result.success()
        setForegroundAsync(buildTaskRequest())
        // poll until no recent outgoing file messages remain unsent
        while (countUnsentMessages() > 0 && !isStopped) {
            Thread.sleep(2000)
        }
        LLog.d("UploadWorker: ended")
        return Result.success()
    }

    /**
     * Counts, across active chats, file messages that are outgoing, not deleted, dated within
     * 600000 ms of now, and either pending or with an attachment still sending.
     */
    fun countUnsentMessages(): Int {
        val now = System.currentTimeMillis()
        val unsentMessages = mutableListOf<MessageItem>()
        for (conv in App.getDataHub().hubs.activeChats) {
            unsentMessages.addAll(
                    conv.listCache.getMessages2()
                            .filter { !it.isDeleted && it.isOutgoing }
                            .filter {
                                // && binds tighter than ||, so a pending message counts even
                                // without attachment info; one dated eleven minutes ago no longer
                                // counts.
                                it.displayDate.time + 600000 > now
                                        && it.isFileMessage
                                        && (it.isPendingStatus || it.attachmentInfo != null && it.attachmentInfo.host.isSendingAttachment)
                            })
        }
        LLog.d("unsentMessages count " + unsentMessages.size)

        return unsentMessages.size
    }

    companion object
}
