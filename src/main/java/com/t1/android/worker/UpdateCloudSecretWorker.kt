/*
 * Sets a new cloud backup secret from the work input as a foreground task and shows a toast when
 * done. The created future is kept in pendingFuture so onStopped can cancel it. Any exception is
 * logged and retried once, then the work fails.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.core.generated.IFuture
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.silarc.android.R
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import shared.core.Toaster
import sa.beldelix.AppConfig
import sa.beldelix.waitForCoreBlocking

class UpdateCloudSecretWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    private var pendingFuture: IFuture? = null
    val context: Context = context

    private fun buildTaskRequest(): ForegroundInfo =
        AppNotificationManager.instance.createNotificationHolder(
            11,
            AppNotificationManager.instance.buildNotification(
                Channel.TASK_WORKER,
                NotificationArguments(progress = 0)
            )
        )

    override fun onStopped() {
        super.onStopped()
        pendingFuture?.cancel()
    }

    override fun doWork(): Result {
        try {
            // Passes LogStartAction to waitForCoreBlocking; the call sits inside the try, so its
            // errors also lead to the retry.
            waitForCoreBlocking(LogStartAction)

            if (!AppConfig.isLoggingEnabled) return Result.success()

            // May be null when the key is absent; it is passed on unchanged.
            val newSecret = inputData.getString("USER_CLOUD_SECRET")
            setForegroundAsync(buildTaskRequest())

            pendingFuture = App.getConfig().cloudBackupManager.createCloudBackupSecret(newSecret)
            pendingFuture?.try_wait()

            Toaster.showShortToast(R.string.new_password_updated)

        } catch (e: Exception) {
            LLog.e(e)
            // runAttemptCount is 0 on the first run, so one retry is allowed and a second failure
            // is final.
            return if (runAttemptCount < 1) Result.retry() else Result.failure()
        }
        LLog.d("UpdateCloudSecretWorker = end")

        return Result.success()
    }

    companion object
}
