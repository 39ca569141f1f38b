package sa.rg

import app.activity.BasePresenter
import com.t1.android.model.SearchModel
import sa.qc.SearchResult

/**
 * What the search screens (SearchActivity2 and its subclasses) ask of their presenter.
 * filterModel is the presenter's own model, which the screen edits in place.
 */
interface SearchPresenterContract : BasePresenter {
    val filterModel: SearchModel
    val activeFilterCount: Int
    val isQueryEmpty: Boolean

    fun search(text: String)
    fun retry()
    fun clear()
    fun onExitSearch()
    fun onSearchResult(result: SearchResult)
    fun applyFavoritesOnly()
}
