package sa.zenvedor

import com.app.core.generated.CloudBackupInfo
import com.t1.android.logic.entity.backup.BackupHistory
import sa.fi.BackupHistoryItem
import sa.garrabex.CloudBackupItem

/**
 * Object form of the cloud backup mapping, for callers that reach the functions of
 * CloudBackupMapper.kt as CloudBackupMapper.x(list).
 */
object CloudBackupMapper {
    @JvmStatic
    fun toCloudItems(infos: List<CloudBackupInfo>, unfoldState: CloudBackupItem.UnfoldState): List<CloudBackupItem> =
        infos.toCloudItems(unfoldState)

    @JvmStatic
    fun latestCloudBackupDate(infos: List<CloudBackupInfo>): String? = infos.latestCloudBackupDate()
}

/**
 * Object form of the backup history mapping of BackupListMapper.kt.
 */
object BackupListMapper {
    @JvmStatic
    fun toListItems(history: List<BackupHistory>): List<BackupHistoryItem> = history.toListItems()
}
