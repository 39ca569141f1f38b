package sa.xe

import com.t1.android.App
import com.t1.android.model.BaseModel
import sa.fl.enqueueRestoreBackup
import app.activity.BasePresenter2
import app.activity.PresenterView

class BackupPresenter :
    BasePresenter2<BaseModel, PresenterView>(),
    BackupService {

    /**
     * Delegates straight to the app config; nothing is checked here.
     */
    override fun validateBackupFile(backupFilePath: String): Int {
        return App.getConfig().validateBackupFile(backupFilePath)
    }

    /**
     * Only queues the restore of the file through WorkScheduler, so nothing has run when this returns.
     */
    override fun restoreBackup(path: String, password: String) {
        enqueueRestoreBackup(path, password)
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

}
