/*
 * Presenter that fills the per-type media lists of one chat, found by view.chatId. It asks
 * MediaMessages for a page anchored at a given message, passes each result to groupMessage, stores
 * the page in latestMessages and posts postFragmentRemoved for the type. getMessagesForFragment
 * loads the first page on the calling thread, loadMessagesAsync pages on the network thread, and
 * updateSelection deletes on a background thread. The synchronized methods share the presenter's
 * lock around latestMessages and the grouped cache.
 */
package sa.norvira

import com.t1.android.App
import com.t1.android.model.BaseModel
import java.util.Calendar
import sa.lordadex.EventPoster
import app.text.FragmentHost.FragmentType
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import app.media.ChatMediaPresenter
import sa.almenex.MediaMessages
import app.media.GalleryContract
import sa.miratra.runOnBackground
import sa.miratra.runOnNetwork

class ChatMessagePresenter : ChatMediaPresenter<BaseModel, GalleryContract>(), ChatMessageListView {

    /**
     * This is looked up again on every access, so it is null whenever the data hub has no chat
     * with the view's id.
     */
    private val chatController: HubConversation?
        get() = App.getDataHub().hubs.findChatByRemoteId(view.chatId)

    /**
     * Each FragmentType maps to the matching MediaMessages query, which takes the anchor message,
     * the page size and the chat.
     */
    private fun fetchMessagesByType(
        chat: HubConversation,
        fragmentType: FragmentType,
        lastMessage: MessageItem,
        loadCount: Int
    ): List<MessageItem> =
        when (fragmentType) {
            FragmentType.IMAGE -> MediaMessages.getImageMessages(lastMessage, loadCount, chat)
            FragmentType.VIDEO -> MediaMessages.getVideoMessages(lastMessage, loadCount, chat)
            FragmentType.AUDIO -> MediaMessages.getAudioMessages(lastMessage, loadCount, chat)
            FragmentType.FILE -> MediaMessages.getFileMessages(lastMessage, loadCount, chat)
            FragmentType.LINK -> MediaMessages.getLinkMessages(lastMessage, loadCount, chat)
        }

    /**
     * Same steps as loadMessages, but without the lock or the posted event. A null anchor or a
     * missing chat leaves everything unchanged.
     */
    private fun loadMessagesWithCount(
        fragmentType: FragmentType,
        lastMessage: MessageItem?,
        loadCount: Int
    ) {
        if (lastMessage != null) {
            val chat = chatController
            if (chat != null) {
                val messages = fetchMessagesByType(chat, fragmentType, lastMessage, loadCount)
                for (m in messages) {
                    groupMessage(fragmentType, m)
                }
                if (messages.isNotEmpty()) {
                    // An empty page leaves the previous latestMessages entry in place.
                    latestMessages[fragmentType] = messages.toList()
                }
            }
        }
    }

    @Synchronized
    fun loadMessages(fragmentType: FragmentType, lastMessage: MessageItem?) {
        if (lastMessage == null) {
            return
        }
        val chat = chatController ?: return
        val messages = fetchMessagesByType(chat, fragmentType, lastMessage, 40)
        for (m in messages) {
            groupMessage(fragmentType, m)
        }
        if (messages.isNotEmpty()) {
            latestMessages[fragmentType] = messages.toList()
        }
        // The event is posted even for an empty page, but not when lastMessage or the chat is
        // null.
        EventPoster.postFragmentRemoved(fragmentType)
    }

    override fun loadOlderMessages(
        fragmentType: FragmentType,
        lastMessage: MessageItem?
    ) {
        // The page size is the chat's countFileMessages(), or 0 when there is no chat; in that
        // case loadMessagesWithCount returns early anyway.
        loadMessagesWithCount(fragmentType, lastMessage, chatController?.countFileMessages() ?: 0)
    }

    @Synchronized
    override fun loadMessagesAsync(fragmentType: FragmentType, lastMessage: MessageItem?) {
        runOnNetwork { loadMessages(fragmentType, lastMessage) }
    }

    override fun updateSelection(local: Boolean, selectedMessages: List<MessageItem>) {
        // Without a chat this does nothing. The local flag is passed unchanged to deleteMessages.
        runOnBackground {
            chatController?.deleteMessages(selectedMessages, local)
        }
    }

    @Synchronized
    override fun getMessagesForFragment(fragmentType: FragmentType): Map<Calendar, List<MessageItem>> {
        val cachedMessages = getCachedMessages(fragmentType)
        // containsKey also matches types stored as null after an empty load, so a chat with no
        // media of that type is not queried again.
        if (cachedMessages.isNotEmpty() || latestMessages.containsKey(fragmentType)) {
            return cachedMessages
        }
        val chat = chatController
        val lastMessage = chat?.lastMessage
        if (chat == null || lastMessage == null) {
            latestMessages[fragmentType] = null
            EventPoster.postFragmentRemoved(fragmentType)
        } else {
            // The chat's last message serves as the query anchor. It is grouped here when its type
            // matches and it is neither a sticker nor deleted.
            if (typeOf(lastMessage) === fragmentType && !lastMessage.isSticker && !lastMessage.isDeleted) {
                groupMessage(fragmentType, lastMessage)
            }

            val messages = fetchMessagesByType(chat, fragmentType, lastMessage, 40)

            for (message in messages) {
                groupMessage(fragmentType, message)
            }

            // null marks the type as loaded with nothing; the check at the top treats that as
            // done.
            if (messages.isEmpty()) {
                latestMessages[fragmentType] = null
            } else {
                latestMessages[fragmentType] = messages.toList()
            }
            EventPoster.postFragmentRemoved(fragmentType)
        }
        return getCachedMessages(fragmentType)
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
