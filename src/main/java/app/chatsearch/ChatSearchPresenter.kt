/*
 * Holds a selection of chats keyed by local id and mirrors it into the search model's chat id
 * list. The view reports taps through toggleChat, which updates the map, asks the view to redraw
 * and rewrites searchModel.chats. getFilteredChats builds the visible list from the chat manager's
 * copy according to the scope flags. onViewReady swaps in the view's search model, and
 * restoreSelection later reads the stored ids back from that model.
 */
package app.chatsearch

import com.t1.android.model.SearchModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import java.util.TreeMap
import sa.lanbetec.HubConversation
import app.activity.BasePresenter2
import sa.ralmeno.SearchScope
import sa.belvitro.ChatManager

open class ChatSearchPresenter : BasePresenter2<SearchModel, ChatSearchView>(), ChatSearch {

    @Inject
    lateinit var chatProvider: ChatManager

    /**
     * A TreeMap keeps the ids sorted, so toggling 7 and then 3 makes getSelectedChatIds return [3,
     * 7].
     */
    private var selectedChats: MutableMap<Int, HubConversation> = TreeMap()

    override var searchModel: SearchModel = SearchModel()
    private var filter: SearchScope = SearchScope()

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun isSelected(chat: HubConversation): Boolean {
        return selectedChats.containsKey(chat.localId)
    }

    override fun toggleChat(chat: HubConversation) {
        val chatId = chat.localId
        if (selectedChats.containsKey(chatId)) {
            selectedChats.remove(chatId)
        } else {
            selectedChats.put(chatId, chat)
        }

        LLog.d(selectedChats.keys.toList().toString())

        view.notifyDataChanged()

        // The whole list is reassigned here, so after each toggle the model holds exactly the
        // selected ids.
        searchModel.chats = getSelectedChatIds()
    }

    open fun getSelectedChatIds(): List<Int> {
        return selectedChats.keys.toList()
    }

    override fun getFilter(): SearchScope {
        return filter
    }

    override fun getFilteredChats(): List<HubConversation> {
        // no single type restriction: match every chat by name only
        if (getFilter().isAll || getFilter().isNone) {
            return chatProvider.getChatsCopy().filter {
                it.displayName.contains(getFilter().text, true)
            }
        }

        val chats = chatProvider.getChatsCopy()
        val res = ArrayList<HubConversation>()

        // Each enabled flag appends its own group, in the order chats, contacts, conferences, and
        // names match the filter text case-insensitively.
        if (getFilter().chats) {
            res.addAll(chats.filter {
                !it.isPrivate && !it.isConference && it.displayName.contains(getFilter().text, true)
            })
        }

        if (getFilter().contacts) {
            res.addAll(chats.filter {
                it.isPrivate && it.displayName.contains(getFilter().text, true)
            })
        }

        if (getFilter().conference) {
            res.addAll(chats.filter {
                it.isConference && it.displayName.contains(getFilter().text, true)
            })
        }

        return res
    }

    /**
     * CHATS counts only chats that are neither private nor conferences, so a chat marked both
     * private and conference is counted under CONTACTS and under VIDEOCONFERENCES.
     */
    override fun countChats(type: ChatType): Int {
        var count = 0
        for (chat in selectedChats.values) {
            if (type == ChatType.CHATS && !chat.isPrivate && !chat.isConference) {
                count++
            }
            if (type == ChatType.CONTACTS && chat.isPrivate) {
                count++
            }
            if (type == ChatType.VIDEOCONFERENCES && chat.isConference) {
                count++
            }
        }
        return count
    }

    override fun onViewReady() {
        // The view's model replaces the default one before the base setup and the list refresh
        // run.
        searchModel = view.getSearchModel()
        super.onViewReady()
        view.refreshList()
    }

    override fun clearSelection() {
        // Only the map is replaced; searchModel.chats keeps its ids, and restoreSelection reads
        // them back from there.
        selectedChats = TreeMap()
    }

    override fun restoreSelection() {
        // re-select the chats whose ids are stored in the search model
        val list = ArrayList<HubConversation>()

        for (chat in chatProvider.getChatsCopy()) {
            if (searchModel.chats.contains(chat.localId)) {
                list.add(chat)
            }
        }

        // Entries are added without removing existing ones. Stored ids that have no chat in the
        // manager's copy are skipped.
        for (chat in list) {
            selectedChats[chat.localId] = chat
        }

        view.applyChats()
    }
}
