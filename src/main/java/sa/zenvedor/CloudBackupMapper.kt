/*
 * Maps cloud backup metadata to list items and finds the newest creation time as relative text.
 * Items carry a device label and, for desktop types only, a subtype, and are sorted newest first.
 */
package sa.zenvedor

import com.app.core.generated.CloudBackupInfo
import com.app.core.generated.DeviceType
import com.silarc.android.R
import sa.beldelix.DateUtils
import sa.beldelix.TextUtils2
import sa.miratra.getAppString
import sa.garrabex.CloudBackupItem

fun List<CloudBackupInfo>.latestCloudBackupDate(): String? =
  if (isEmpty()) null else DateUtils.formatTimeAgoLower(DateUtils.dateFromMillisOrNow(maxBy { it.create_date }!!.create_date))

fun List<CloudBackupInfo>.toCloudItems(unfoldState: CloudBackupItem.UnfoldState): List<CloudBackupItem> =
  map { backupItem ->
    CloudBackupItem(
      backupInfo = backupItem,
      date = DateUtils.formatLongDay(DateUtils.dateFromMillisOrNow(backupItem.create_date)),
      size = TextUtils2.formatBytesInt(backupItem.size),
      deviceType =
      when (backupItem.device_type) {
        DeviceType.iOS -> getAppString(R.string.device_ios)
        DeviceType.dmacosx, DeviceType.dwin, DeviceType.dlinux -> getAppString(R.string.device_desktop)
        DeviceType.Android, DeviceType.AndroidC -> getAppString(R.string.device_android)
        else -> null
      },
      deviceSubtype = when (backupItem.device_type) {
        DeviceType.dmacosx -> getAppString(R.string.device_desktop_macosx)
        DeviceType.dwin -> getAppString(R.string.device_desktop_win)
        DeviceType.dlinux -> getAppString(R.string.device_desktop_linux)
        else -> null
      },
      unfoldState = unfoldState
    )
  }.sortedWith(Comparator { o1, o2 -> compareValues(o2.backupInfo.create_date, o1.backupInfo.create_date) })
