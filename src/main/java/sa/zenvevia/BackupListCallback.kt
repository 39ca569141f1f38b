/*
 * Maps a cloud backup listing to items, keeps those matching the selected device type, and pushes
 * them and the latest date into presenter flows.
 */
package sa.zenvevia

import com.app.core.generated.VectorCloudBackupInfos
import sa.garrabex.CloudBackupItem
import sa.garrabex.CloudBackupItem.UnfoldState
import sa.zenvedor.CloudBackupMapper

class BackupListCallback(
    private val unfoldState: UnfoldState,
    private val presenter: BackupListPresenter,
    private val selectedDeviceType: BackupListPresenter.DeviceTypeSelection?
) : (VectorCloudBackupInfos) -> Unit {
    override fun invoke(it: VectorCloudBackupInfos) {
        val backups = CloudBackupMapper.toCloudItems(it, unfoldState)
        val filteredBackups = mutableListOf<CloudBackupItem>()

        // Without a selected device type every backup is kept
        backups.forEach { backup ->
            if (
                selectedDeviceType == null ||
                selectedDeviceType == presenter.toDeviceTypeSelection(backup.backupInfo.device_type)
            ) {
                filteredBackups.add(backup)
            }
        }

        // tryEmit does not suspend; if the flow cannot take the list it returns false and the list
        // is dropped.
        presenter.cloudBackups.tryEmit(filteredBackups)
        // Taken from the unfiltered listing, so it may belong to a hidden backup.
        presenter.latestBackupDate.value = CloudBackupMapper.latestCloudBackupDate(it)
    }
}
