/*
 * Presents the active chats narrowed by user filters and grouped under name headers. onViewReady
 * derives suggested filters from the chats, sends them to the view, then schedules a background
 * publish. Adding or removing a filter changes the shared list under its lock and reschedules.
 * Each publish copies the active chats, drops those failing any filter, and sends header and item
 * entries to the view.
 */
package sa.midatec

import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.logic.entity.data.matches
import com.t1.android.model.BaseModel
import sa.bj.ChatListEntry
import sa.bj.ChatListEntryType
import sa.belvitro.ChatManager
import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import app.activity.BasePresenter2
import sa.miratra.runOnBackground
import javax.inject.Inject

class ChatFilterPresenter : BasePresenter2<BaseModel, ChatFilterView>(), ChatFilterContract {

    @JvmField
    @Inject
    internal var chatSource: ChatManager? = null
    /**
     * Read by background publishes and changed by add and remove, with every access synchronized
     * on this list.
     */
    internal var filters: MutableList<CustomFilter> = mutableListOf()

    /**
     * A chat is kept only if every filter matches it, so with no filters all chats stay. With
     * filters A and B, a chat matching only A is removed.
     */
    private fun filterChats(chats: MutableList<HubConversation>) {
        synchronized(filters) { chats.removeAll { chat ->
            var matchesFilters = true
            filters.forEach { chatFilter ->
                matchesFilters = matchesFilters and chatFilter.matches(chat)
            }
            matchesFilters.not()
        } }
    }


    /**
     * Schedule updating this presenter
     */
    private fun scheduleUpdate() {
        runOnBackground {
            publishChats()
        }
    }

    /**
     * Runs off the main thread and returns without updating the view when no chat source was
     * injected.
     */
    private fun publishChats() {
        val threads = ArrayList<ChatListEntry>()
        val tmp = chatSource?.activeChats?.toMutableList() ?: return
        filterChats(tmp)

        // If every chat was filtered out, the view is sent the empty list and the method returns.
        var groupName: String = tmp.getOrNull(0)?.safeName ?: return view.showChats(threads)
        // A header is emitted whenever safeName differs from the previous chat's. Chats named X,
        // X, Y give Header X, X, X, Header Y, Y, and equal names that are not adjacent get
        // separate headers.
        val dummyHead = ChatListEntry.Header(groupName, ChatListEntryType.HEADER, tmp.first())
        threads.add(dummyHead)
        tmp.forEach { chat ->
            val newGroupName = chat.safeName
            //we are encountering a new group
            if (newGroupName != groupName) {
                groupName = newGroupName
                threads.add(ChatListEntry.Header(groupName, ChatListEntryType.HEADER, chat))
            }
            threads.add(ChatListEntry.HubItem(groupName, ChatListEntryType.HUB, chat))
        }

        view.showChats(threads)
    }

    override fun onViewReady() {
        super.onViewReady()
        val chats = chatSource?.activeChats ?: emptyList()

        // This local list shadows the field and only gathers suggestions for the view, leaving the
        // active filters untouched.
        val filters = mutableListOf<ColorLetterFilter>()

        chats.forEach { chat ->
            val tmp = mutableListOf<ColorLetterFilter>()
            val contact = chat.peer

            // A private chat with a peer offers a color filter, unless NO_COLOR, plus a name
            // filter; other chats offer the chat name.
            if (chat.isPrivate && contact != null) {
                val color = contact.color
                if (color != null) {
                    if (color != ContactColor.NO_COLOR) tmp.add(ColorLetterFilter(color))
                }
                tmp.add(ColorLetterFilter(contact.safeDisplayName))
            } else {
                tmp.add(ColorLetterFilter(chat.safeName))
            }

            //make sure we don't have duplicates
            tmp.removeAll(filters)
            // Removal relies on ColorLetterFilter equality.
            filters.addAll(tmp)
        }
        view.showFilters(filters)
        //filters now set -> publish initial chats
        scheduleUpdate()
    }

    override fun addFilter(filter: CustomFilter) {
        // Adding the same filter twice keeps two entries, and removeFilter drops only the first
        // one.
        synchronized(filters) { filters.add(filter) }
        scheduleUpdate()
    }

    override fun removeFilter(filter: CustomFilter) {
        synchronized(filters) { filters.remove(filter) }
        scheduleUpdate()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
