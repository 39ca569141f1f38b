/*
 * Callbacks the presenter uses to show toggle states and the size estimate, and to pass on options
 * to save.
 */
package sa.af

import com.t1.android.model.BackupOptionsBuilder
import app.activity.PresenterView

interface BackupView : PresenterView {

  fun setBackupSettings(enable: Boolean)

  fun setBackupFilesState(enable: Boolean, block: Boolean)

  fun saveOptions(builder: BackupOptionsBuilder)

  fun setBackupChats(enable: Boolean)

  fun setBackupSize(size: Long)
}
