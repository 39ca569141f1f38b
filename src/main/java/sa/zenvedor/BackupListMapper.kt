/*
 * Turns stored backup history records into display items for the history list and for the backup
 * detail list, formatting dates, sizes and expiry text. History entries are matched to generated
 * backup metadata by file path, and file names are parsed to obtain messages and files durations.
 */
package sa.zenvedor

import android.content.Context
import com.app.core.generated.BackupInfo
import com.app.core.generated.VectorBackupInfo
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.backup.BackupHistory
import sa.bi.BackupItem
import sa.fi.BackupHistoryItem
import app.text.highlightAll
import shared.backup.hasRestoreErrors
import shared.backup.parseBackupName
import sa.beldelix.AppConfig
import sa.beldelix.DateUtils
import sa.beldelix.TextUtils2
import java.util.Date

/**
 * Missing or zero expiry gives no_data; an expiry at or before the history entry's time gives the
 * expired text; a later expiry gives a message whose formatted date is highlighted.
 */
fun Context.expirationText(backupHistory: BackupHistory, backupInfo: BackupInfo?): CharSequence =
  if (backupInfo?.expirationDate == null || 0L == backupInfo.expirationDate)
    getString(R.string.no_data)
  else {
    if (backupInfo.expirationDate <= backupHistory.date.time)
      getString(R.string.backup_is_expiration)
    else if (backupInfo.expirationDate > backupHistory.date.time) {
      val expirationDate = DateUtils.formatLongDateWithYear(Date(backupInfo.expirationDate))
      getString(R.string.backup_is_not_expiration, expirationDate)
          .highlightAll(expirationDate)
    } else
      getString(R.string.no_data)
  }

/**
 * Uses the first created backup with an existing file in list order, so the list's ordering
 * decides which one counts as latest; returns null if none matches.
 */
fun List<BackupHistory>.latestBackupDate(): String? {
  val latestBackup: BackupHistory? = firstOrNull { it.isBackupCreate && it.fileExist() }
  latestBackup?.let { return DateUtils.formatTimeAgo(it.date) }
  return null
}

fun List<BackupHistory>.toListItems(): List<BackupHistoryItem> {
  // For three entries lastIndex is 2, so positions 0 and 1 show a bottom connector and only
  // position 0 hides its top one; an empty list yields an empty result.
  val maxTimeAgoAt = lastIndex

  return mapIndexed { position, history ->
    val isPositionFirst = (position == 0)
    BackupHistoryItem(
      topConnectorInvisible = isPositionFirst,
      bottomConnectorVisible = (position < maxTimeAgoAt),
      date = DateUtils.formatLongDateWithYear(history.date),
      time = DateUtils.formatShortTime(history.date),
      title = if (history.isBackupCreate) R.string.backup_copy_creation else R.string.backup_copy_import,
      fileName = history.fileName,
      deviceModel = history.deviceMarketName)
  }
}

fun List<BackupHistory>.toDetailItems(vectorBackupInfo: VectorBackupInfo): List<BackupItem> {
  // Import entries are dropped, so positions below count created backups only.
  val historyLogs = filter { it.isBackupCreate }

  return historyLogs.mapIndexed { position, history ->
    val context = App.getInstance()
    // Null when no metadata has the same path, which expirationText reports as no_data.
    val backupInfo = vectorBackupInfo.firstOrNull { it.name == history.getFilePath() }
    val backupContentFileInfo = parseBackupName(history.fileName)

    // The parsed triple's third part drives the messages text and its second part the files text;
    // an unparsable name leaves both null.
    var messages = backupContentFileInfo?.third?.let {
      context.getString(R.string.messages) + " " + context.getString(it.itemTitle)
    }
    var files = backupContentFileInfo?.second?.let {
      context.getString(R.string.files) + " " + context.getString(it.itemTitle)
    }

    // The restore warning is attached only to the first created backup.
    BackupItem(
      date = DateUtils.formatLongDateWithYear(history.date),
      fileSize = TextUtils2.formatBytes(history.getFileSize()),
      fileName = history.fileName,
      messagesDuration = messages,
      filesDuration = files,
      showWarning = (position == 0 && hasRestoreErrors()),
      showDownload = history.fileExist() && AppConfig.isCoreEnabled,
      upToDate = context.expirationText(history, backupInfo),
      backupFileExists = history.fileExist(),
      filePath = history.getFilePath()
    )
  }
}
