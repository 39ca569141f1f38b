package sa.zenvevia

import com.app.core.generated.CloudBackupInfo
import com.t1.android.model.BackupOptionsBuilder
import sa.bi.BackupItem
import sa.valrorel.a0
import sa.valrorel.k0
import sa.valrorel.w
import sa.garrabex.CloudBackupItem
import sa.garrabex.CloudBackupItem.UnfoldState
import app.activity.BasePresenter

/**
 * Each backup operation is a separate call; the backup list is exposed as an observable.
 */
interface BackupListView : BasePresenter {
    val devices: w<List<BackupItem>>
    val statusMessage: w<String>

    fun showBackupOptions()
    fun applyOptions(optionsBuilder: BackupOptionsBuilder)
    fun clearSelection()

    fun observeLoading(): a0<Boolean>
    fun dispose()

    val backups: a0<List<CloudBackupItem>>
    val backupName: k0<String>
    val backupSize: Long

    /**
     * A null device type keeps backups of every device type in the resulting list.
     */
    fun updateCloudBackupList(
        selectedDeviceType: BackupListPresenter.DeviceTypeSelection? = null,
        unfoldState: UnfoldState = UnfoldState.Collapsed
    )

    fun deleteBackup(backup: CloudBackupInfo)

    fun importBackup(path: String, fromAnotherApp: Boolean)
    fun verifyPassword(password: String)
    fun hideProgress()
    /**
     * The secret is passed along with the chosen backup for the restore.
     */
    fun restoreBackup(backupFile: CloudBackupInfo, secret: String)
}
