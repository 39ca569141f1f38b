package shared.backup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.beldelix.BackupActionReceiver
import sa.fl.cancelBackupWork

/**
 * Registered by CreateBackupWorker while a backup runs; on BACKUP_ACTION_CANCELED (the cancel action
 * of the progress notification) it stops the backup in the core and the work, and tells the
 * external transfer app when the backup was started by it.
 */
class BackupCancelReceiver(private val fromAnotherApp: Boolean) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_CANCEL) return
        LLog.d("BackupCancelReceiver - cancel backup")
        App.getConfig().backupManager.cancelCurrentBackup()
        App.getConfig().backupState.setBackupInProgress(false)
        cancelBackupWork()
        if (fromAnotherApp) {
            BackupActionReceiver.sendBackupCanceledBroadcast(context)
        }
    }

    companion object {
        const val ACTION_CANCEL = "BACKUP_ACTION_CANCELED"
    }
}
