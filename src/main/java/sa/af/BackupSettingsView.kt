/*
 * Actions a backup settings screen calls on its presenter: the two durations, the settings, files
 * and chats toggles, and saving.
 */
package sa.af

import com.t1.android.logic.entity.backup.BackupDuration
import app.activity.BasePresenter

interface BackupSettingsView : BasePresenter {

  var backupFilesDuration2: BackupDuration

  var backupMessagesDuration2: BackupDuration

  val isBackupFiles: Boolean

  fun setBackupSettings2(enable: Boolean)

  fun setBackupFiles2(enable: Boolean)

  fun setBackupChats2(enable: Boolean)

  fun saveOptions()
}
