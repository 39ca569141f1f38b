/*
 * Pages message search results from a native iterator, wrapping each hit as a MessageItem and,
 * when its chat resolves, adding that chat's message item.
 */
package sa.ralmeno

import com.app.core.generated.MessageSearchIterator
import com.t1.android.App

class MessageSearchPager(
    private val iterator: MessageSearchIterator
){
    val items = ArrayList<MessageItem>()
    val messages = ArrayList<sa.lanbetec.MessageItem>()

    fun close(){
        iterator.delete()
    }

    /**
     * Returns this page's count; only items is reset, so messages accumulates across pages.
     */
    fun loadPage(count:Int = 35): Int {
        items.clear()

        val results = iterator.next(count)
        val size = results.size

        for (i in 0 until size){
            val loc = results.get(i) ?: continue

            items.add(MessageItem(loc))

            val hub = App.getDataHub().chatManager.getChatByLocalId(loc.get_hub_id())
            hub?.getItem(loc.get_message_id())?.let {
                messages.add(it)
            }
        }

        return items.size
    }
}
