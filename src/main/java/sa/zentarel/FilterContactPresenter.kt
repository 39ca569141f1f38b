/*
 * Presenter contract for the filterable contact screen: loading with excluded ids, adding and
 * removing filters, the text query and search-mode state.
 */
package sa.zentarel

import com.t1.android.logic.entity.data.CustomFilter
import app.activity.BasePresenter

interface FilterContactPresenter : BasePresenter {
    val query2: String?

    val isSearchMode2: Boolean

    fun loadContacts(contactLocalIds: List<Int>)

    fun removeFilter(filter: CustomFilter)

    fun setSearchMode2(isSearchMode: Boolean)

    fun addFilter(filter: CustomFilter)

    fun applyQuery(query: String?)
}
