/*
 * Reads the last backup statistics on a background thread, then on the main thread gives the view
 * only its Error-level log records.
 */
package sa.ze

import com.app.core.generated.BackupLogLevel
import com.app.core.generated.BackupStat
import com.t1.android.App
import com.t1.android.model.BaseModel
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class BackupLogPresenter : BasePresenter2<BaseModel, BackupLogView>(), BackupLogContract {

    override fun loadErrorLogs() {
        runOnBackground { restoreLogsOnMain() }
    }

    private fun restoreLogsOnMain() {
        val stat = com.app.core.generated.BackupManager.getLastStat()
        // The stat is read off the main thread; the view is updated only on the main thread.
        postToMainThread {
            showErrorLogs(stat)
        }
    }

    private fun showErrorLogs(stat: BackupStat) {
        view.showLogRecords(
            stat.getLogRecords().filter { it.getLevel() == BackupLogLevel.Error })
    }
}
