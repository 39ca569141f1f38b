/*
 * Creates a cloud backup from a foreground worker after waiting for the core. If
 * AppConfig.isLoggingEnabled is false, it cancels the scheduled cloud backup work and returns
 * success without creating a backup. The future returned by the cloud backup manager is kept in a
 * field, so onStopped can cancel it while doWork is still waiting on it.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.app.core.generated.IFuture
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.util.concurrent.TimeUnit
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.beldelix.AppConfig
import sa.beldelix.waitForCoreBlocking
import sa.fl.cancelCloudBackupWork

class CreateCloudBackupWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private var cloudFuture: IFuture? = null

    private fun createRequest(progress: Int): ForegroundInfo {
        return AppNotificationManager.instance.run {
            val args = NotificationArguments(progress = progress)
            val builder = buildNotification(Channel.CLOUD_BACKUP, args)
            createNotificationHolder(16, builder)
        }
    }

    override fun onStopped() {
        super.onStopped()
        cloudFuture?.cancel()
    }

    override fun doWork(): Result {
        try {
            waitForCoreBlocking(callback = { LLog.d("CreateCloudBackupWorker = start") })

            when {
                AppConfig.isLoggingEnabled.not() -> {
                    cancelCloudBackupWork()
                    return Result.success()
                }
            }

            setForegroundAsync(createRequest(progress = 0))
            cloudFuture = App.getConfig().cloudBackupManager.createBackup()
            // The wait is bounded by 30 * 60 * 1000 = 1,800,000 units of the timeout that try_wait
            // takes; the notification is then set to 100.
            cloudFuture?.try_wait(30 * 60 * 1000)
            setForegroundAsync(createRequest(progress = 100))
        } catch (e: Exception) {
            LLog.e(e)
            // runAttemptCount starts at 0, so failures with counts 0 through 4 are retried and the
            // run with count 5 fails, giving at most six runs in all.
            return if (runAttemptCount < 5) {
                Result.retry()
            } else {
                Result.failure()
            }
        }

        LLog.d("CreateCloudBackupWorker = end")
        return Result.success()
    }

    companion object {
        val timeUnit = TimeUnit.DAYS
    }
}
