/*
 * Wraps core messages in MessageItem and runs paged media searches that look backward from an
 * anchor message. Each get*Messages call delegates to searchMediaMessages. That method builds a
 * time interval ending at the anchor, an optional single-hub filter and an anchor-id list. It then
 * uses the fragment search for links and the type-flag search for everything else, and wraps every
 * result through wrapMessage. Chat lookups resolve a message's hub id against the data hub's chat
 * registry, and deletion issues one call per hub.
 */
package sa.almenex

import com.app.core.generated.HubSearchList
import com.app.core.generated.Message
import com.app.core.generated.MessageSearchList
import com.app.core.generated.OrderBy
import com.app.core.generated.SearchByState
import com.app.core.generated.SearchByTypes
import com.app.core.generated.SearchMessagesCondition
import com.app.core.generated.SearchMessagesWithFragmentsCondition
import com.app.core.generated.SearchTimeInterval
import com.app.core.generated.VectorHubs
import com.app.core.generated.VectorInt
import com.app.core.generated.VectorOrderByFeature
import com.app.core.generated.VectorString
import com.t1.android.App
import app.text.FragmentHost.FragmentType as MediaType
import sa.beldelix.CollectionUtils
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.belvitro.PagedMessageSource

// Helpers for media messages: search, chat lookup and deletion.
object MediaMessages {

    /**
     * Does nothing on an empty list. Three items in one hub and one in another produce two calls,
     * each local or not depending on localDelete.
     */
    fun deleteMessages(messages: List<MessageItem>, localDelete: Boolean) {
        if (messages.isNotEmpty()) {
            // Group by the hub's remote id
            val hubs = messages.groupBy { it.message.get_hub().get_remote_id() }
            for (hmms in hubs.values) {
                val ids = CollectionUtils.toIds(hmms)
                // Every item in a group shares one hub remote id, so the last item's hub acts for
                // the whole group.
                val hub = hmms.last().message.get_hub()

                if (localDelete) {
                    hub.delete_messages_local(ids)
                } else {
                    hub.delete_messages(ids)
                }
            }
        }
    }

    fun wrapMessage(message: Message): MessageItem {
        // Every MessageItem this object returns, from searches and from getMessageById, passes
        // through bindCurrent(false).
        return MessageItem(message).apply { bindCurrent(false) }
    }

    fun searchMediaMessages(
        lastMessage: MessageItem,
        loadCount: Int,
        mediaType: MediaType,
        chat: HubConversation? = null
    ): List<MessageItem> {
        val msg = lastMessage.message
        // The interval runs from 0 up to the anchor's display time, so passing the oldest loaded
        // item as the next anchor pages further back.
        val interval = SearchTimeInterval(0, msg.get_display_time_db())
        // A chat's gallery searches its own hub; an empty list searches every hub.
        val hubIds = VectorHubs()
        chat?.let { hubIds.add(it.hub) }
        val searchHubs = HubSearchList(hubIds)

        val vector = intArrayOf(msg.get_local_id())
        val messagesIds = VectorInt(vector)
        val searchIn = MessageSearchList(messagesIds)

        // The ordering vector stays empty, so no order-by feature is requested, and only the
        // non-link search receives it.
        val filter = VectorOrderByFeature()
        val orderBy = OrderBy(filter)

        val results = when (mediaType) {
            // Links use the fragment condition with the single tag "url" instead of type flags,
            // and take loadCount as Int rather than Long.
            MediaType.LINK -> {
                val search = SearchMessagesWithFragmentsCondition(
                    loadCount,
                    searchHubs,
                    searchIn,
                    interval,
                    VectorString(arrayOf("url"))
                )

                App.getDataHub().core.nativeCore.get_search_engine().get_search_service().search(search)
            }

            else -> {
                val search = SearchMessagesCondition(
                    loadCount.toLong(),
                    interval,
                    searchHubs,
                    searchIn,
                    when (mediaType) {
                        // Each media type sets its own pattern of the five positional flags, and
                        // AUDIO sets two of them. Any other type, including FILE, passes all five
                        // as false.
                        MediaType.IMAGE -> SearchByTypes(false, true, false, false, false)

                        MediaType.VIDEO -> SearchByTypes(false, false, true, false, false)

                        MediaType.AUDIO -> SearchByTypes(true, false, false, true, false)

                        else -> SearchByTypes(false, false, false, false, false)
                    },
                    orderBy,
                    SearchByState(true, true),
                )

                App.getDataHub().core.nativeCore.get_search_engine().get_search_service().search(search)

            }
        }

        // Results keep the order in which the search service returned them.
        return results.map { wrapMessage(it) }
    }

    fun getAudioMessages(lastMessage: MessageItem, loadCount: Int, chat: HubConversation? = null): List<MessageItem> {
        return searchMediaMessages(lastMessage, loadCount, MediaType.AUDIO, chat)
    }

    fun getImageMessages(lastMessage: MessageItem, loadCount: Int, chat: HubConversation? = null): List<MessageItem> {
        return searchMediaMessages(lastMessage, loadCount, MediaType.IMAGE, chat)
    }

    fun getVideoMessages(lastMessage: MessageItem, loadCount: Int, chat: HubConversation? = null): List<MessageItem> {
        return searchMediaMessages(lastMessage, loadCount, MediaType.VIDEO, chat)
    }

    fun getLinkMessages(lastMessage: MessageItem, loadCount: Int, chat: HubConversation? = null): List<MessageItem> {
        return searchMediaMessages(lastMessage, loadCount, MediaType.LINK, chat)
    }

    fun getFileMessages(lastMessage: MessageItem, loadCount: Int, chat: HubConversation? = null): List<MessageItem> {
        return searchMediaMessages(lastMessage, loadCount, MediaType.FILE, chat)
    }

    /**
     * Returns null when the message is null or when its hub id matches no chat.
     */
    fun getChatId(message: MessageItem?): Int? {
        return toChat(message)?.localId
    }

    fun toChat(message: MessageItem?): HubConversation? {
        return findChat(message?.message)
    }

    fun findChat(message: Message?): HubConversation? {
        return message?.let { App.getDataHub().hubs.getChatByLocalId(it.get_hub_id()) }
    }

    /**
     * Works over a copy of the chat list and drops chats with no last message or no display time.
     * Returns the message with the greatest display time, or null when no chat qualifies.
     */
    fun findLatestMessage(): MessageItem? {
        return App.getDataHub().hubs.chatsCopy
            .map { it.lastMessage }
            .filter { it?.displayTime != null }
            .maxByOrNull { it!!.displayTime!! }
    }

    fun getMessageById(localId: Int): MessageItem {
        return wrapMessage(App.getDataHub().getMessage(localId))
    }

    // Builds a paged source over the given messages.
    fun createMessageGrouper(messages: List<MessageItem>, type: PagedMessageSource.MediaFilter): PagedMessageSource {
        return PagedMessageSource().apply {
            setItems(messages, type)
        }
    }

    // Hands the message to the chat it belongs to.
    fun updateMessage(message: MessageItem?) {
        // Nothing happens when the message is null or its chat cannot be found.
        toChat(message)?.let {
            it.updateItem(message)
        }
    }
}
