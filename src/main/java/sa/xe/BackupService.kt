/*
 * Presenter contract: validate a backup file, restore it with a password.
 */
package sa.xe

import app.activity.BasePresenter

interface BackupService : BasePresenter {

    fun validateBackupFile(backupFilePath: String): Int

    fun restoreBackup(path: String, password: String)

}
