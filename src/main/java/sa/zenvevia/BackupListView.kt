/*
 * Declares a backup screen presenter: flows for devices, status text, cloud backups, name and
 * size, plus actions to create, list, delete, import, verify and restore backups.
 */
package sa.zenvevia

import com.app.core.generated.CloudBackupInfo
import com.t1.android.model.BackupOptionsBuilder
import sa.bi.BackupItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import sa.garrabex.CloudBackupItem
import sa.garrabex.CloudBackupItem.UnfoldState
import app.activity.BasePresenter

interface BackupListView : BasePresenter {
    val devices: MutableStateFlow<List<BackupItem>>
    val statusMessage: MutableStateFlow<String>

    fun showBackupOptions()
    fun applyOptions(optionsBuilder: BackupOptionsBuilder)
    fun clearSelection()

    fun observeLoading(): SharedFlow<Boolean>
    fun createBackup()

    val backups: SharedFlow<List<CloudBackupItem>>
    val backupName: StateFlow<String>
    val backupSize: Long

    /**
     * With the defaults, no device filter applies and items start collapsed; a null selection
     * keeps every backup, as BackupListCallback shows.
     */
    fun updateCloudBackupList(
        selectedDeviceType: BackupListPresenter.DeviceTypeSelection? = null,
        unfoldState: UnfoldState = UnfoldState.Collapsed
    )

    fun deleteBackup(backup: CloudBackupInfo)

    fun importBackup(path: String, fromAnotherApp: Boolean)
    fun verifyPassword(password: String)
    fun hideProgress()
    fun restoreBackup(backupFile: CloudBackupInfo, secret: String)
}
