package sa.soltetix

import app.text.VoidCallback
import com.app.core.generated.Message
import sa.lanbetec.MessageItem

/**
 * The loaded messages of one chat, newest first: index 0 holds the newest row and the end of the
 * list the oldest loaded one.
 */
interface MessageProvider {

    /** Which list a provider shows: the latest messages, or a page around an older message. */
    enum class ListType { None, Last, Gap }

    /** Told where a new message went; index -1 when it was not added. */
    fun interface MessageListener {
        fun onMessageAdded(index: Int, listType: ListType)
    }

    /** Newest first: later display time first, then the higher local id. Equal only for one local id. */
    object MessageComparator : Comparator<MessageItem> {
        @JvmStatic
        fun get(): Comparator<MessageItem> = this

        override fun compare(o1: MessageItem, o2: MessageItem): Int {
            val byTime = o2.getDisplayTimeDb().compareTo(o1.getDisplayTimeDb())
            return if (byTime != 0) byTime else o2.getMsgLocalId().compareTo(o1.getMsgLocalId())
        }
    }

    companion object {
        val messageComparator: Comparator<MessageItem> get() = MessageComparator
    }

    fun getType(): ListType
    fun getCount(): Int
    fun getMessageAt(index: Int): MessageItem?
    fun getMessages2(): List<MessageItem>
    fun getFirstMessage(): MessageItem?
    fun getLastMessage(): MessageItem?
    fun indexOfLocalId(messageLocalId: Int): Int
    fun indexOfMessage(message: MessageItem?): Int
    fun findByRemoteId(id: String?): MessageItem?
    fun findMessageByLocalId(messageLocalId: Int): MessageItem?
    fun getLoadedMessage(msgLocalId: Int): MessageItem?
    fun findLastSendableIndex(): Int
    fun getPendingFileMessages(): ArrayList<MessageItem>
    fun getNextVisibleMessage(message: MessageItem): MessageItem?
    /** The message just before message in this list, null for the first or one not in it. */
    fun previousMessage(message: MessageItem): MessageItem? {
        val index = indexOfMessage(message)
        return if (index > 0) getMessageAt(index - 1) else null
    }
    fun getPrecedingAutoMessageIndexes(message: MessageItem): IntArray?
    fun isGroupedWithNext(message: MessageItem): Boolean

    fun createMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem?
    fun createOrLoadMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem?
    fun addNewMessage(msg: Message, listener: MessageListener?)
    fun onMessageInserted(message: MessageItem)
    fun removeMessages(ids: List<Int>, postEvent: Boolean, callback: VoidCallback?)
    fun clear()
    fun tryCleanOldMessages(): Boolean

    fun requestInitialLoad()
    fun loadOlder()
    fun requestNewerLoad()
    fun mergeLatestMessages()
    fun loadRecentAsync(uiCallback: VoidCallback)
    fun refreshDisplayDates()
}
