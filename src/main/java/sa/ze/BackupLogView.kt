/*
 * View contract that receives the backup log records to display.
 */
package sa.ze

import com.app.core.generated.BackupLogRecord
import app.activity.PresenterView

interface BackupLogView : PresenterView {
    fun showLogRecords(records: List<BackupLogRecord>)
}
