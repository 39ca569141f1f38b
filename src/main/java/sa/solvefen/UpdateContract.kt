/*
 * Lists the update screen's presenter actions: check for updates, report download progress, reload
 * the list.
 */
package sa.solvefen

import messenger.events.DownloadState
import app.activity.BasePresenter

interface UpdateContract : BasePresenter {

    fun requestUpdates()
    fun onDownloadProgress(event: DownloadState)
    fun loadItems()

}
