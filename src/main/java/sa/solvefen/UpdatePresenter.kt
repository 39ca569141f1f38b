/*
 * Builds the update history screen's list and keeps its header in step with download progress.
 * loadItems builds a flat list of ListItem rows on a background thread from the update list, keeps
 * it in items, then posts it to the view on the main thread. It runs once when the view is ready
 * and again after requestUpdates succeeds. onDownloadProgress rewrites only the header row held in
 * items, so progress events that arrive before the first load finishes change nothing. Errors and
 * timeouts from the update check only show an error.
 */
package sa.solvefen

import com.silarc.android.R
import com.t1.android.logic.entity.data.Update
import com.t1.android.logic.entity.data.UpdateList
import com.t1.android.model.UpdateModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.xd.ApkFiles
import sa.beldelix.AppConfig
import sa.jc.AppComponent
import messenger.events.DownloadState
import app.activity.BasePresenter2
import sa.qc.Profile
import common.settings.PreferenceStore
import sa.galvalia.ListItem
import sa.miratra.getAppFormattedString
import sa.miratra.getAppString
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class UpdatePresenter : BasePresenter2<UpdateModel, UpdateView>(), UpdateContract {

    @Inject
    internal lateinit var core: AppComponent

    @Inject
    internal lateinit var profile: Profile

    @Inject
    internal lateinit var updateProvider: UpdateList

    @Inject
    internal lateinit var settingsManager: PreferenceStore

    /**
     * Last list built by loadItems. It is written on a background thread and read by
     * onDownloadProgress.
     */
    private var items: List<ListItem> = emptyList()

    override fun injectDependencies() {
        appComponent.inject(this)

    }

    override fun onViewReady() {
        super.onViewReady()

        loadItems()
    }

    override fun requestUpdates() {
        profile.checkUpdates(false, object : Profile.UpdateCallback {

            override fun onError(msg: String) {
                LLog.d("requestUpdates - $msg")
                view.showError()
            }

            override fun onTimeout() {
                LLog.d("requestUpdates - timeout")
                view.showError()
            }

            // A successful check rebuilds the whole list rather than patching single rows.
            override fun onSuccess() {
                LLog.d("requestUpdates - onSuccess")
                loadItems()
            }

        })
    }

    override fun onDownloadProgress(event: DownloadState) {
        if (items.isNotEmpty()) {
            val header = items.filterIsInstance<ListItem.Header>().firstOrNull()
            if (header != null) {
                // Position of the header in the flat list, which is the position passed to
                // updateItem.
                val index = items.indexOf(header)
                // copy keeps the header's other fields and replaces only the download state and
                // the progress text, which is formatted from the event's progress.
                val updatedItem = header.copy(
                        downloading = event.downloading,
                        updateDownloaded = event.updateDownloaded,
                        progress = getAppFormattedString(R.string.downloading_format, event.progress)
                )
                view.updateItem(updatedItem, index)
            }
        }
    }

    override fun loadItems() {
        runOnBackground {
            // Each update maps to a group of rows, and the groups are flattened into one list. The
            // first update gets the header group; each later update gets a single row.
            items = updateProvider.all.mapIndexed { index, update ->
                buildList<ListItem> {
                    if (index == 0) {
                        val currentVersionCode = AppConfig.versionCode
                        val isCurrentVersionInstalled = currentVersionCode == update.buildNumber
                        // Details shown as the current version come from updateProvider.current,
                        // unless the first update's build number equals the app's versionCode, in
                        // which case that update is used instead.
                        var version: Update = updateProvider.current
                        if (isCurrentVersionInstalled) {
                            version = update
                        }
                        // Example: with versionCode 100 and a first build of 105, needUpdate is
                        // true and the new-version title and row are added. With a first build of
                        // 100, installed is true and those rows are skipped.
                        val isUpdateAvailable = update.buildNumber > currentVersionCode
                        add(
                                ListItem.Header(
                                        createBackupDangerous = settingsManager.isBackupNeededBeforeUpdate(),
                                        createBackupCritical = settingsManager.isBackupDue(),
                                        installed = isCurrentVersionInstalled,
                                        needUpdate = isUpdateAvailable,
                                        update = update,
                                        updateDownloaded = ApkFiles.verifyMd5(update),
                                        downloading = ApkFiles.hasDownloadWork(),
                                        progress = getAppString(R.string.downloading)
                                )
                        )
                        if (isUpdateAvailable) {
                            add(
                                    ListItem.Title(getAppString(R.string.new_version),
                                            getAppFormattedString(R.string.update_format, update.version.orEmpty(), update.buildNumber))
                            )
                            add(ListItem.UpdateItem(description = update.description, date = update.date))
                        }
                        add(
                                ListItem.Title(getAppString(R.string.description_of_current_version),
                                        getAppFormattedString(R.string.app_and_core_version,
                                                version.version.orEmpty(), version.buildNumber, core.getCoreVersionMajor(),
                                                core.getCoreVersionMinor(), core.getCoreVersionPatch()))
                        )
                        add(ListItem.UpdateItem(description = version.description, date = version.date))
                        // The previous-versions heading is added only when updateProvider.size is
                        // above one, so the single rows that follow have a heading.
                        if (updateProvider.size > 1) {
                            add(ListItem.Title(getAppString(R.string.previous_versions)))
                        }
                    } else {
                        // Later updates carry their own formatted version and build line together
                        // with their description and date.
                        add(ListItem.UpdateItem(getAppFormattedString(R.string.update_format, update.version.orEmpty(), update.buildNumber), update.description, update.date))
                    }
                }
            }.flatten()
            LLog.d("loadItems - $items")
            // The view is touched only on the main thread, after the list has been assigned to
            // items.
            postToMainThread {
                view.showItems(items)
            }
        }
    }

}
