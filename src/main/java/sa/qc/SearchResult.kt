package sa.qc

import com.silarc.android.R
import com.t1.android.App
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.PeerItem

/**
 * What a search found for text: contacts, chats and messages, each kept once and in the order
 * found. normalize lays them out as rows (each group under its section title, the last row of a
 * group marked).
 */
class SearchResult(val text: String) {
    val peers = ArrayList<PeerItem>()
    val chats = ArrayList<HubConversation>()
    val messages = ArrayList<MessageItem>()
    val items = ArrayList<SearchItem>()

    fun isEmpty(): Boolean = peers.isEmpty() && chats.isEmpty() && messages.isEmpty()

    fun addPeers(found: Collection<PeerItem>) {
        found.filterTo(peers) { peer -> peers.none { it.getLocalId() == peer.getLocalId() } }
    }

    fun addHubs(found: Collection<HubConversation>) {
        found.filterTo(chats) { chat -> chats.none { it.getLocalId() == chat.getLocalId() } }
    }

    fun addMessages(found: Collection<MessageItem>) {
        found.filterTo(messages) { message -> messages.none { it.getMsgLocalId() == message.getMsgLocalId() } }
    }

    /**
     * A message found in one chat (searching inside a chat).
     */
    fun add(message: MessageItem) = addMessages(listOf(message))

    fun normalize() {
        items.clear()
        val context = App.getInstance()
        addGroup(peers.map { SearchItem(SearchItemType.ST_CONTACT, it.getLocalId(), peer = it) },
            context.getString(R.string.search_section_contacts))
        addGroup(chats.map { SearchItem(SearchItemType.ST_CHAT, it.getLocalId(), chat = it, text = it.lastMessage?.getPreviewText()) },
            context.getString(R.string.search_section_chats))
        addGroup(messages.map { SearchItem(SearchItemType.ST_MESSAGE, it.getMsgLocalId(), message = it, text = it.getPreviewText()) },
            context.getString(R.string.messages))
    }

    private fun addGroup(rows: List<SearchItem>, title: String) {
        if (rows.isEmpty()) return
        items.add(SearchItem(SearchItemType.ST_SECTION_TEXT, 0, sectionText = title))
        items.addAll(rows)
        items.last().isLast = true
    }

    fun copy(): SearchResult {
        val result = SearchResult(text)
        result.peers.addAll(peers)
        result.chats.addAll(chats)
        result.messages.addAll(messages)
        result.items.addAll(items.map { it.copy() })
        return result
    }
}
