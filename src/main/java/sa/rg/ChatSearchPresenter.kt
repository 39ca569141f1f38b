/*
 * Searches chats and keeps its own list of matching conversations. Its sort order reads and writes
 * the model's searchOrder, and its dependencies come from appComponent.
 */
package sa.rg

import com.t1.android.model.SearchModel
import sa.lanbetec.HubConversation

class ChatSearchPresenter : SearchPresenter2<SearchModel, SearchResultView>(),
    SearchOrderView {
    val results = ArrayList<HubConversation>()

    override var searchOrder2: Int
        get() {
            return model.searchOrder
        }
        set(type) {
            model.searchOrder = type
        }

    override fun clear() {
        super.clear()
        results.clear()
    }

    /**
     * The base getter always returns true, so this is true exactly when results is empty.
     */
    override val isQueryEmpty: Boolean
        get() = super.isQueryEmpty && results.isEmpty()

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
