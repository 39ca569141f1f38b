/*
 * Callbacks the chat search presenter uses to read the search model and redraw.
 */
package app.chatsearch

import com.t1.android.model.SearchModel
import app.activity.PresenterView

interface ChatSearchView : PresenterView {
    fun getSearchModel(): SearchModel
    fun refreshList()

    fun notifyDataChanged()
    fun applyChats()
}
