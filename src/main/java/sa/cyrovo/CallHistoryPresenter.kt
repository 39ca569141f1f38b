/*
 * Presenter operations for the call history screen: paging in more calls, reloading, searching by
 * text, and reporting load status.
 */
package sa.cyrovo

import app.activity.BasePresenter

interface CallHistoryPresenter : BasePresenter {
    fun isAllLoaded(): Boolean
    fun getRequest(): String?
    fun reload(isUpdate: Boolean)
    fun loadMore(loadSize: Long, loadCallback: () -> Unit)
    fun search(request: String?)
}
