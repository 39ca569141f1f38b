/*
 * Keeps the backup options builder as the presenter's model and writes each toggle or duration
 * change into it. After every change, and when the view becomes ready, it re-estimates the backup
 * size on a background thread and posts the number to the view on the main thread. On view ready,
 * a model that was not restored is first filled from stored settings, and then the current toggles
 * are shown. Saving hands the builder itself to the view.
 */
package sa.af

import com.t1.android.logic.entity.backup.BackupDuration
import com.t1.android.model.BackupOptionsBuilder
import javax.inject.Inject
import shared.backup.estimateBackupSize
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class BackupPresenter : BasePresenter2<BackupOptionsBuilder, BackupView>(), BackupSettingsView {

  @Inject
  lateinit var settingsManager: PreferenceStore

  private val model2: BackupOptionsBuilder get() = model

  override var backupFilesDuration2: BackupDuration
    get() = model2.backupFilesDuration
    set(backupDuration) {
      // Each setter updates the model before estimating, so the estimate includes the new value.
      model2.backupFilesDuration = backupDuration

      loadBackupSize(view::setBackupSize)
    }

  override var backupMessagesDuration2: BackupDuration
    get() = model2.backupMessagesDuration
    set(backupDuration) {
      model2.backupMessagesDuration = backupDuration

      loadBackupSize(view::setBackupSize)
    }

  override val isBackupFiles: Boolean
    get() = model2.backupFiles

  override fun setBackupSettings2(enable: Boolean) {
    model2.backupSettings = enable

    loadBackupSize(view::setBackupSize)
  }

  override fun setBackupFiles2(enable: Boolean) {
    model2.backupFiles = enable

    loadBackupSize(view::setBackupSize)
  }

  override fun setBackupChats2(enable: Boolean) {
    model2.backupChats = enable

    loadBackupSize(view::setBackupSize)
  }

  override fun saveOptions() {
    view.saveOptions(model2)
  }

  // Estimates the backup size in the background and delivers it on the main thread.
  fun loadBackupSize(setView: (Long) -> Unit) {
    runOnBackground {
      // Reads the model when the background task runs, not when it was queued, so rapid changes
      // may produce several estimates.
      val size = model2.buildBackupOptions().estimateBackupSize()

      postToMainThread { setView(size) }
    }
  }

  override fun onViewReady() {
    super.onViewReady()

    // Only a model that was not restored is filled from stored settings; a restored model keeps
    // the values it already holds.
    if (!model2.isRestored) {
      settingsManager.settingsObserver.applyTo(model2)
    }

    view.setBackupChats(model2.backupChats)
    // The files toggle is shown blocked whenever chat backup is off.
    view.setBackupFilesState(model2.backupFiles, !model2.backupChats)
    view.setBackupSettings(model2.backupSettings)

    loadBackupSize(view::setBackupSize)
  }

  override fun injectDependencies() {
    // Fills settingsManager, which onViewReady reads.
    appComponent.inject(this)
  }
}
