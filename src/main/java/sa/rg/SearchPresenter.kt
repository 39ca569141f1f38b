/*
 * Declares the operations a search presenter provides: filter model access, searching, clearing,
 * retrying, favorites-only mode, and result and exit notifications.
 */
package sa.rg

import com.t1.android.model.SearchModel
import sa.qc.SearchResult
import app.activity.BasePresenter

interface SearchPresenter : BasePresenter {
    fun getFilterModel(): SearchModel
    fun onExitSearch()
    fun retry()
    fun onSearchResult(result: SearchResult)
    fun getActiveFilterCount(): Int
    fun isQueryEmpty(): Boolean
    fun clear()
    fun applyFavoritesOnly()
    fun search(text: String)
}
