/*
 * Backup helpers kept in the companion: they empty the backup folder, pick its newest file, open
 * up that file's permissions and announce backup start, progress, finish or cancel by broadcast to
 * one fixed package. Deleting, permission changes and broadcasts happen only while
 * context.isPushEnabled is true, and getBackupFile does not check that flag. Progress broadcasts
 * share the progressBucket state across calls.
 */
package sa.beldelix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.t1.android.utils.log.LLog
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import sa.melvirex.isPushEnabled

class BackupActionReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Deletes each entry the folder lists; listFiles returns null when the folder is missing
         * or cannot be read, so nothing is deleted then.
         */
        fun createBackupFolder(context: Context) {
            if (context.isPushEnabled) {
                LLog.d("BackupActionReceiver - createBackupFolder")

                val backupFolder = File("")
                backupFolder.listFiles()?.forEach {
                    it.delete()
                }
            }
        }

        fun clearBackupFolder(context: Context) {
            if (context.isPushEnabled) {
                LLog.d("BackupActionReceiver - clearBackupFolder")

                val backupFolder = File("")
                if (backupFolder.exists()) {
                    backupFolder.listFiles()?.forEach {
                        it.delete()
                    }
                }
            }
        }

        /**
         * Returns null when the folder lists nothing or cannot be listed; among files with equal
         * lastModified, maxBy keeps the first one listed.
         */
        fun getBackupFile(): File? {
            LLog.d("BackupActionReceiver - getBackupFile")

            val backupFolder = File("")
            LLog.d("BackupActionReceiver - getBackupFile - backupFolder: $backupFolder")
            val listFiles = backupFolder.listFiles()?.ifEmpty { null }
            LLog.d("BackupActionReceiver - getBackupFile - listFiles: $listFiles")

            // The most recently modified file is the backup
            val backupFile = listFiles?.maxBy { it.lastModified() }
            LLog.d("BackupActionReceiver - getBackupFile - backupFolder: $backupFile")
            return backupFile
        }

        fun sendBackupStartedBroadcast(context: Context) {
            LLog.d("BackupActionReceiver - sendBackupStartedBroadcast")
            sendBroadcast(context, "com.silarc.android.utils.common.ACTION_CREATE_BACKUP_STARTED")
        }

        /**
         * Sets rw-rw-rw- on the newest backup file before the finish broadcast goes out; a null
         * file is skipped inside setFilePermission.
         */
        fun sendBackupFinishBroadcast(context: Context) {
            LLog.d("BackupActionReceiver - sendBackupFinishBroadcast")
            setFilePermission(getBackupFile(), "rw-rw-rw-", context)
            sendBroadcast(context, "com.silarc.android.utils.common.ACTION_CREATE_BACKUP_FINISHED")
        }

        /**
         * Bucket of the last progress broadcast; it starts at 0 and no code here resets it, so it
         * carries over between backups in the same process.
         */
        private var progressBucket: Int = 0

        // Broadcasts only when the progress enters a new 10% bucket
        fun sendBackupProgressBroadcast(context: Context, percent: Int) {
            // Example: percents 3 and 7 give bucket 0, equal to the start value, so nothing is
            // sent; 12 sends 12, 15 is skipped, 20 sends 20. A later run that falls back to 0
            // after bucket 10 sends 0 once.
            val percentBucket  = percent / 10
            if(progressBucket == percentBucket){
                return
            }

            progressBucket = percentBucket

            LLog.d("BackupActionReceiver - sendBackupProgressBroadcast")
            sendBroadcast(context, "com.silarc.android.utils.common.ACTION_CREATE_BACKUP_PROGRESS", percent)
        }

        fun sendBackupCanceledBroadcast(context: Context) {
            LLog.d("BackupActionReceiver - sendBackupCanceledBroadcast")
            sendBroadcast(context, "com.silarc.android.utils.common.ACTION_CREATE_BACKUP_CANCELED")
        }

        /**
         * Targets the fixed package explicitly and adds FLAG_INCLUDE_STOPPED_PACKAGES so the
         * intent also reaches that package while it is stopped; EXTRA_PROGRESS is added only when
         * progress is non-null.
         */
        fun sendBroadcast(context: Context, action: String, progress: Int? = null) {
            LLog.d("BackupActionReceiver - sendBroadcast")
            if (context.isPushEnabled) {
                LLog.d("BackupActionReceiver - sendBroadcast - service available")
                val intent = Intent()
                intent.action = action
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                intent.setPackage("com.oso.transfer")
                progress?.let {
                    intent.putExtra("EXTRA_PROGRESS", it)
                }
                context.sendBroadcast(intent)
            }
        }


        fun setFilePermission(
            file: File?,
            permissionString: String,
            context: Context
        ) {
            LLog.d("BackupActionReceiver - setFilePermission - file: ${file?.name}, permission: $permissionString")
            if (context.isPushEnabled) {
                // fromString throws IllegalArgumentException unless given a nine-character rwx
                // string such as rw-rw-rw-; that error and any file-system error are caught and
                // logged, and the permissions stay unchanged.
                try {
                    val posixPermissions =
                        PosixFilePermissions.fromString(permissionString)
                    file?.toPath()?.also {
                        Files.setPosixFilePermissions(it, posixPermissions)
                    }
                } catch (e: Exception) {
                    LLog.e(e)
                }
            }
        }


    }

    override fun onReceive(context: Context, intent: Intent) {

    }
}
