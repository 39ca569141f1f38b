/*
 * Creates a local backup inside a foreground worker. Each progress step from the backup manager
 * goes to the notification, to the restore-progress store and to a broadcast. A cancel receiver is
 * registered for the duration of doWork and unregistered in its finally block, and onStopped also
 * cancels the current backup. When the run is started for another app, it sends started, finished
 * or canceled broadcasts around the backup. Errors are logged and posted as events, yet the work
 * still reports success, and the finally block clears the in-progress flag.
 */
package com.t1.android.worker

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.app.core.generated.OnProgressInfoSlot
import com.app.core.generated.ProgressInfo
import com.t1.android.App
import com.t1.android.model.BackupOptionsBuilder
import com.t1.android.utils.log.LLog
import shared.backup.BackupCancelReceiver
import shared.backup.startBackup
import shared.backup.updateRestoreProgress
import sa.lordadex.EventPoster
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import shared.core.Toaster
import sa.beldelix.BackupActionReceiver
import sa.beldelix.GsonHolder

class CreateBackupWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Read lazily from input data; it is false unless the caller set TAG_FROM_ANOTHER_APP.
     */
    private val fromAnotherApp by lazy { inputData.getBoolean("TAG_FROM_ANOTHER_APP", false) }

    override fun onStopped() {
        super.onStopped()
        App.getConfig().backupManager.cancelCurrentBackup()
        unregisterReceiver()
    }

    private fun unregisterReceiver() = appContext.unregisterReceiver(receiver)

    private val receiver by lazy { BackupCancelReceiver(fromAnotherApp) }

    /**
     * Receives each ProgressInfo from the backup manager. The percent is converted with toInt for
     * the notification and the broadcast, so 42.7 becomes 42.
     */
    private val progressSlot = object : OnProgressInfoSlot() {
        override fun handle(args: ProgressInfo) {
            val progress = args.percent
            updateRestoreProgress(progress = progress, restore = false)
            setForegroundAsync(createProgressRequest(progress = progress.toInt()))
            BackupActionReceiver.sendBackupProgressBroadcast(appContext, progress.toInt())
        }
    }

    override fun doWork(): Result {
        try {
            LLog.d("CreateBackupWorker = start")
            // Registered as not exported, so broadcasts from other apps do not reach the cancel
            // receiver.
            appContext.registerReceiver(
                receiver,
                IntentFilter().apply {
                    addAction("BACKUP_ACTION_CANCELED")
                },
                Context.RECEIVER_NOT_EXPORTED
            )
            if (fromAnotherApp) {
                BackupActionReceiver.sendBackupStartedBroadcast(appContext)
                BackupActionReceiver.createBackupFolder(appContext)
            }
            App.getConfig().backupState.setBackupInProgress(true)
            val json = inputData.getString("TAG_CREATE_BACKUP_MODEL")
            val builder = GsonHolder.gson.fromJson(json, BackupOptionsBuilder::class.java)
            // If the JSON is missing, builder is null and the !! throws a NullPointerException
            // here; the catch block turns it into an error event.
            App.getConfig().backupManager.startBackup(builder!!, progressSlot)
            setForegroundAsync(createProgressRequest(progress = 100))

            if (fromAnotherApp) {
                BackupActionReceiver.sendBackupFinishBroadcast(appContext)
            }

            val info = App.getConfig().backupManager.loadAllBackups()
            // Takes the last entry of loadAllBackups as the new backup's file name; an empty list
            // makes last() throw, which leads into the catch block.
            val filename = info.last().options.get_filename()
            Toaster.showSaveFileCompleteLater(filename)
            EventPoster.postFile(filename!!)
            AppNotificationManager.instance.showNotification(Channel.BACKUP_SHARING)
        } catch (e: Exception) {
            LLog.e(e)
            EventPoster.postError(msg = e.message)
            if (fromAnotherApp) {
                BackupActionReceiver.sendBackupCanceledBroadcast(appContext)
            }
        } finally {
            App.getConfig().backupState.setBackupInProgress(false)
            unregisterReceiver()
        }

        LLog.d("CreateBackupWorker = end")
        return Result.success()
    }

    private fun createProgressRequest(progress: Int): ForegroundInfo {
        val args = NotificationArguments(isRestore = false, progress = progress)
        val builder = AppNotificationManager.instance.buildNotification(Channel.BACKUP, args)
        return AppNotificationManager.instance.createNotificationHolder(9, builder)
    }
}
