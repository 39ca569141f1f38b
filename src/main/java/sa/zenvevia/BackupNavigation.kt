/*
 * Declares the backup flow's navigation steps: list, progress, creation and dialog.
 */
package sa.zenvevia

import app.activity.PresenterView

interface BackupNavigation : PresenterView {
    fun showBackupList()
    fun showProgress()
    fun startBackupCreation()
    fun showBackupDialog()
}
