/*
 * Pages hub search results from a native iterator, resolving each hit's hub id to a chat; close
 * deletes the iterator.
 */
package sa.ralmeno

import com.app.core.generated.HubSearchIterator
import com.app.core.generated.VectorHubSearchResults
import com.t1.android.App
import sa.lanbetec.HubConversation

class HubSearchPager(
    private val iterator: HubSearchIterator
): SearchHelper{
    var results = VectorHubSearchResults()
    /**
     * Appended to on every loadNext and never cleared, so it holds chats from all pages.
     */
    val hubs = ArrayList<HubConversation>()

    override fun loadNext(count: Int) {
        results.clear()
        results = iterator.next(count)!!;

        val chatManager = App.getDataHub().chatManager
        for (hr in results){
            val hub = chatManager.getChatByLocalId(hr.get_hub_id())
            // Unknown and private chats are left out of the results
            if(hub != null && !hub.isPrivate()){
                hubs.add(hub)
            }
        }
    }

    fun close(){
        iterator.delete()
    }
}
