/*
 * Loads one kind of media message (video, image, audio, file or link) from MediaMessages in pages
 * of 40, counted from an anchor message. It passes each loaded message to groupMessage and stores
 * the latest non-empty page per kind in latestMessages. getMessagesForFragment returns the cached
 * groups, seeding them from the newest message on first use. loadMessages and
 * getMessagesForFragment post a fragment event after loading. loadMessages, loadMessagesAsync and
 * getMessagesForFragment hold the object's lock; appendMessages and loadOlderMessages do not.
 */
package app.chatmedia

import com.t1.android.model.BaseModel
import sa.almenex.MediaMessages
import sa.lanbetec.MessageItem
import app.media.ChatMediaPresenter
import app.media.GalleryContract
import app.text.FragmentHost
import sa.lordadex.EventPoster
import sa.miratra.runOnBackground
import sa.miratra.runOnNetwork
import java.util.Calendar

class MessageListPresenter : ChatMediaPresenter<BaseModel, GalleryContract>(), MessageListContract {
    override fun injectDependencies() {
        appComponent.inject(this)
    }

    /**
     * Each kind maps to its own MediaMessages query, with lastMessage as the anchor and loadCount
     * as the page size.
     */
    private fun fetchMessagesByType(
        fragmentType: FragmentHost.FragmentType,
        lastMessage: MessageItem,
        loadCount: Int
    ): List<MessageItem> {
        return when (fragmentType) {
            FragmentHost.FragmentType.VIDEO -> MediaMessages.getVideoMessages(lastMessage, loadCount)
            FragmentHost.FragmentType.IMAGE -> MediaMessages.getImageMessages(lastMessage, loadCount)
            FragmentHost.FragmentType.AUDIO -> MediaMessages.getAudioMessages(lastMessage, loadCount)
            FragmentHost.FragmentType.FILE -> MediaMessages.getFileMessages(lastMessage, loadCount)
            FragmentHost.FragmentType.LINK -> MediaMessages.getLinkMessages(lastMessage, loadCount)
        }
    }

    private fun appendMessages(
        fragmentType: FragmentHost.FragmentType,
        lastMessage: MessageItem?,
        loadCount: Int
    ) {
        // A null anchor leaves nothing to page from, so the call does nothing. An empty page
        // leaves the previous latestMessages entry in place.
        lastMessage?.let {
            val newMessages = fetchMessagesByType(fragmentType, it, loadCount)
            newMessages.forEach { message -> groupMessage(fragmentType, message) }
            if (newMessages.isNotEmpty()) {
                latestMessages[fragmentType] = newMessages.toList()
            }
        }
    }
    /**
     * Does the same work as appendMessages under the lock, and posts postFragmentRemoved even when
     * the page comes back empty.
     */
    @Synchronized
    fun loadMessages(fragmentType: FragmentHost.FragmentType, lastMessage: MessageItem?) {
        lastMessage ?: return
        val newMessages = fetchMessagesByType(fragmentType, lastMessage, 40)
        newMessages.forEach {
            groupMessage(fragmentType, it)
        }
        if (newMessages.isNotEmpty()) {
            latestMessages[fragmentType] = newMessages.toList()
        }
        EventPoster.postFragmentRemoved(fragmentType)
    }

    override fun loadOlderMessages(fragmentType: FragmentHost.FragmentType, lastMessage: MessageItem?) {
        // The count is the same page size of messages as the other loads.
        appendMessages(fragmentType, lastMessage, 40)
    }

    /**
     * This lock covers only handing the work to runOnNetwork; the load takes the lock again inside
     * loadMessages.
     */
    @Synchronized
    override fun loadMessagesAsync(fragmentType: FragmentHost.FragmentType, lastMessage: MessageItem?) {
        runOnNetwork {
            loadMessages(fragmentType, lastMessage)
        }
    }

    /**
     * The delete runs through runOnBackground, and the local flag passes to
     * MediaMessages.deleteMessages unchanged.
     */
    override fun updateSelection(local: Boolean, selectedMessages: List<MessageItem>) {
        runOnBackground {
            MediaMessages.deleteMessages(selectedMessages, local)
        }
    }

    @Synchronized
    override fun getMessagesForFragment(
        fragmentType: FragmentHost.FragmentType
    ): Map<Calendar, List<MessageItem>> {
        val cachedResults = getCachedMessages(fragmentType)
        // Seeding happens only when nothing is cached and the kind has no key in latestMessages.
        // Storing null afterwards still adds the key, so later calls with an empty cache skip
        // seeding.
        if (cachedResults.isEmpty() && fragmentType !in latestMessages) {
            MediaMessages.findLatestMessage()?.let {
                // The newest message is grouped only if it is of this kind and is neither a
                // sticker nor deleted.
                if (typeOf(it) == fragmentType && !it.isSticker && !it.isDeleted) {
                    groupMessage(fragmentType, it)
                }
                // The page is fetched from the newest message whatever its kind.
                val results = fetchMessagesByType(fragmentType, it, 40)
                results.forEach { result -> groupMessage(fragmentType, result) }
                if (results.isNotEmpty()) {
                    latestMessages[fragmentType] = results.toList()
                } else latestMessages[fragmentType] = null
            } ?: run {
                latestMessages[fragmentType] = null
            }
            EventPoster.postFragmentRemoved(fragmentType)
            // Reads the cache again so the caller sees what grouping just added.
            return getCachedMessages(fragmentType)
        }
        return cachedResults
    }
}
