/*
 * Restores a local backup file with a password taken from the work input, showing restore progress
 * in a foreground notification and moving the user to a new screen afterwards. doWork calls
 * restoreBackup with progressSlot, which forwards each progress report to updateRestoreProgress
 * and to the notification. On success, onRestoreSuccess rebuilds session and profile state and
 * opens the hubs screen; failures go through showRestoreError to a toast and the splash screen.
 * Every handled path returns success, so WorkManager never retries a restore.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.core.generated.OnProgressInfoSlot
import com.app.core.generated.ProgressInfo
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.silarc.android.R
import sa.dd.LockManager
import sa.dd.LockType
import sa.selviro.ContactColor
import sa.garranor.StickerUtils
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import app.activity.Navigator
import sa.sc.VideoconferenceManager
import sa.beldelix.BackupActionReceiver
import shared.core.Toaster
import shared.backup.restoreBackup
import shared.backup.updateRestoreProgress
import shared.backup.setRestoreInactive
import shared.backup.isWrongPasswordError
import shared.backup.isBadImageError
import shared.backup.isVersionError

class RestoreBackupWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    val context: Context = context
    private val progressSlot = object : OnProgressInfoSlot() {
        override fun handle(args: ProgressInfo) {
            val progress = args.percent
            updateRestoreProgress(progress, restore = true)
            // The notification gets the progress converted with toInt, while updateRestoreProgress
            // gets the raw percent.
            setForegroundAsync(buildProgressRequest(progress.toInt()))
        }
    }

    private fun buildProgressRequest(progress: Int): ForegroundInfo =
        AppNotificationManager.instance.createNotificationHolder(
            9,
            AppNotificationManager.instance.buildNotification(
                Channel.BACKUP,
                NotificationArguments(isRestore = true, progress = progress)
            )
        )


    override fun doWork(): Result {
        LLog.d("RestoreBackupWorker = start")
        // Both input keys must be present; the !! checks throw before the try, so a missing value
        // bypasses showRestoreError.
        val backupPath = inputData.getString("RESTORE_BACKUP_PATH")!!
        val password = inputData.getString("TAG_RESTORE_BACKUP_PASSWORD")!!
        setForegroundAsync(buildProgressRequest(0))
        try {
            // An empty password ends the work before restoring and before setRestoreInactive runs.
            if (password.isEmpty()) {
                Toaster.showPasswordIncorrect()
                Navigator.startSplash(context)
                return Result.success()
            } else {
                // An already active session also returns early, leaving the restore state
                // untouched.
                if (App.getConfig() != null && App.getConfig().isSessionActive()) return Result.success()
                restoreBackup(backupPath, password, progressSlot)
                onRestoreSuccess(backupPath)
            }
        } catch (e: Exception) {
            LLog.e(e)
            showRestoreError(e.message.orEmpty())
        }

        LLog.d("RestoreBackupWorker = end")
        // Reached after a completed restore or a caught error, and marks the restore inactive in
        // both cases.
        setRestoreInactive(true)

        return Result.success()
    }

    fun showRestoreError(error: String) {
        // The checks run in order and the first match wins; an empty or unrecognised message gets
        // the generic failure toast.
        when {
            isWrongPasswordError(error) ->
                Toaster.showPasswordIncorrect()
            isBadImageError(error) ->
                Toaster.showToast(R.string.dialog_invalid_backup_file)
            isVersionError(error) ->
                Toaster.showToast(R.string.backup_not_supported_message)
            else ->
                Toaster.showToast(R.string.failed_to_restore_from_backup)
        }
        Navigator.startSplash(context)
    }

    fun onRestoreSuccess(backupPath: String) {
        val config = App.getConfig()
        config.resetSession()
        // If initProfile fails, the session stays reset and no navigation happens.
        if (!App.getRootComponent().initProfile()) {
            LLog.e("can't init profile, onRestoreSuccess")
            return
        }
        config.restartSession()
        config.applyRestoredBackup(backupPath)
        val profile = config.profile
        profile.cache().clear()
        profile.onRestored()
        StickerUtils.publishEmptyStickers()
        // Every colour channel except NO_COLOR is refreshed.
        for (color in ContactColor.entries)
            if (color != ContactColor.NO_COLOR) {
                val channel = profile.colorChannel(color)
                channel.update()
            }
        // A restored fingerprint lock is switched to PIN.
        if (profile.lockType == LockType.FINGERPRINT) {
            profile.setLockType(LockType.PIN)
        }

        // Iterates over a copy, so any change to the hub's chat list during channel updates does
        // not affect this loop.
        for (conversation in ArrayList(App.getDataHub().hubs.getChatsCopy())) {
            // conversations without a remote id are marked read before their channel is refreshed
            if (conversation.remoteId == null || conversation.remoteId.isEmpty()) {
                // Errors here are logged per conversation, so the loop continues with the rest.
                try {
                    conversation.markReadIfNeeded()
                } catch (e: Exception) {
                    LLog.e(e)
                }
            }
            val channel = profile.getChannelFor(conversation)
            channel.update()
        }
        LockManager.getInstance().resetLock()
        StickerUtils.fetchStickersAsync()
        val provider = App.getConfig().conferenceManager
        VideoconferenceManager.register(provider)

        // The backup folder is cleared only after all restored state has been applied.
        BackupActionReceiver.clearBackupFolder(context)
        Navigator.startHubs(context, "is_from_backup")
    }
}
