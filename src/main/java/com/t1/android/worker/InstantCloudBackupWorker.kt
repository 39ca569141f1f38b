/*
 * Checks the cloud backup list for this device type and creates a new cloud backup when none exist
 * or the current user's newest one is too old. doWork fetches the list and branches to
 * createBackupNow or backupIfStale. createBackupNow stores the backup future in pendingBackup so
 * onStopped can cancel it. The manager and profile come lazily from the provider objects on first
 * use.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.core.generated.CloudBackupInfo
import com.app.core.generated.DeviceType
import com.app.core.generated.IFuture
import com.app.core.generated.VectorCloudBackupInfos
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.beldelix.AppConfig
import kotlin.math.max

class InstantCloudBackupWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    val context: Context = context
    val backupManager by lazy(CloudBackupManagerProvider)
    val userSessionProvider by lazy(UserSessionProvider)
    /**
     * Maximum backup age: 14 units of CreateCloudBackupWorker.timeUnit, in milliseconds.
     */
    private val maxAgeMillis = CreateCloudBackupWorker.timeUnit.toMillis(14)

    private var pendingBackup: IFuture? = null

    override fun onStopped() {
        super.onStopped()
        pendingBackup?.cancel()
    }

    private fun buildProgressRequest(progress: Int): ForegroundInfo =
        AppNotificationManager.instance.createNotificationHolder(
            16,
            AppNotificationManager.instance.buildNotification(
                Channel.CLOUD_BACKUP,
                NotificationArguments(progress = progress)
            )
        )

    override fun doWork(): Result {
        LLog.d("InstantCloudBackupWorker = start")

        // When AppConfig.isLoggingEnabled is false, the worker succeeds without checking or
        // creating backups.
        if (!AppConfig.isLoggingEnabled) return Result.success()

        val future = backupManager.getBackupList(DeviceType.AndroidC)

        try {
            val backups = future.wait_result_data(900000)

            if (backups == null || backups.isEmpty() || backups.isEmpty())
                createBackupNow()
            else
                backupIfStale(backups)

        } catch (e: Exception) {
            LLog.e(e)
            // Any exception from waiting on the list or creating a backup ends the work as a
            // failure, which WorkManager does not retry.
            return Result.failure()
        }

        LLog.d("InstantCloudBackupWorker = end")

        return Result.success()
    }

    fun backupIfStale(backups: VectorCloudBackupInfos) {
        val currentUserBackups = backups
            .filter { it.user_id == userSessionProvider.getSelfRemoteId() }

        // With no backups for this user the fold keeps 0, so the age is the whole current epoch
        // time and a backup is created.
        val lastBackupCreateDate = currentUserBackups
            .fold(0L, { latest: Long, backup: CloudBackupInfo -> max(latest, backup.create_date) })

        val lastBackupAge = System.currentTimeMillis() - lastBackupCreateDate

        if (lastBackupAge > maxAgeMillis) createBackupNow()
    }

    fun createBackupNow() {
        setForegroundAsync(buildProgressRequest(0))
        // The notification shows 0 before and 100 after try_wait returns, with no steps in
        // between.
        pendingBackup = backupManager.createBackup()
        pendingBackup?.try_wait()
        setForegroundAsync(buildProgressRequest(100))
    }

    companion object
}
