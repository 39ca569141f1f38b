/*
 * Presenter for a storage settings screen that writes each toggle straight to the preference store
 * and, on refresh, pushes the stored values back to the view. Refresh runs on every resume and
 * after the cleanup toggle changes. It fills the controls synchronously, calls showContent, then
 * computes the total storage size on a background thread and posts the formatted text to the main
 * thread. Setter and preference names differ: cleanup is stored in isAutoDownloadByWiFi, large
 * files in isAutoDownloadByMobile, and schedule in isCompressPhotos.
 */
package sa.wg

import com.app.core.generated.StatisticsManager
import com.app.core.generated.StorageCategory
import com.t1.android.model.BaseModel
import javax.inject.Inject
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.beldelix.TextUtils2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class StorageSettingsPresenterImpl : BasePresenter2<BaseModel, StorageSettingsView>(), StorageSettingsPresenter {
    @Inject lateinit var settingsManager: PreferenceStore
    @Inject lateinit var statisticsManager: StatisticsManager

    /**
     * Called from refresh's background block; only the view update is posted to the main thread,
     * because views must be touched there.
     */
    private fun loadStorageSize() {
        val size = TextUtils2.formatBytes(statisticsManager.storageStatistic.get_size(StorageCategory.All))

        postToMainThread {
            showStorageSizeOnUi(size)
        }
    }

    private fun showStorageSizeOnUi(size: String) {
        view.showStorageSize(size)
    }

    override fun setPeriod(period: Int) {
        settingsManager.setBackupPeriod(period)
    }

    override fun setRestrictStatusLookAfter(enable: Boolean) {
        settingsManager.setRestrictStatusLookAfter(enable)
    }

    override fun setLargeFilesEnabled(enable: Boolean) {
        settingsManager.isAutoDownloadByMobile = enable
    }

    override fun setCleanupEnabled(enable: Boolean) {
        settingsManager.isAutoDownloadByWiFi = enable
        // Refresh follows so the category controls, which depend on this flag, update at once.
        refresh()
    }

    override fun refresh() {
        val settings = settingsManager
        view.setCleanupEnabled(settings.isAutoDownloadByWiFi)
        // Category state takes both flags: the cleanup flag first, then the large-files flag.
        view.setCategoryEnabled(settings.isAutoDownloadByWiFi, settings.isAutoDownloadByMobile)
        view.setScheduleEnabled(settings.isCompressPhotos)
        view.setRestrictStatusLookAfter(settings.isLookAfterRestrictStatus)
        view.setPeriod(settings.backupPeriodDays)
        view.showContent()
        // The size lookup runs off the main thread, so the other controls appear before the size
        // text.
        runOnBackground {
            loadStorageSize()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun setScheduleEnabled(enable: Boolean) {
        settingsManager.isCompressPhotos = enable
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
