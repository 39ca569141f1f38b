/*
 * Once its view is ready, reads the stored backup history from the preference store, maps it into
 * list items and hands them to the view in one pass.
 */
package sa.we

import com.t1.android.model.BaseModel
import javax.inject.Inject
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.zenvedor.BackupListMapper

class BackupHistoryPresenter : BasePresenter2<BaseModel, BackupHistoryView>(), BackupView {
    @Inject lateinit var settingsManager: PreferenceStore

    /**
     * settingsManager is lateinit, so injection must run before this, or the read throws.
     */
    private fun loadBackupHistory() {
        val history = settingsManager.backupHistory
        val items = BackupListMapper.toListItems(history)
        view.showItems(items)
    }

    override fun onViewReady() {
        super.onViewReady()
        loadBackupHistory()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
