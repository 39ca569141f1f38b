/*
 * View contract that receives each search result that passes the presenter's query-text check.
 */
package sa.rg

import sa.qc.SearchResult
import app.activity.PresenterView

interface SearchResultView : PresenterView {
    fun showResult(result: SearchResult)
}
