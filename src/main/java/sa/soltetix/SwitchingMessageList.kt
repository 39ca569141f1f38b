/*
 * Presents one chat as a single message provider backed by two lists, one holding the newest
 * messages and one holding a window around an older message, with both sharing one local row
 * cache. The type field picks which list answers reads: most index, count and item queries go to
 * the active list, while first and last message, pending files and the last sendable index always
 * come from the latest list. Inserting a message that is not in the latest list, or loading a gap
 * page, makes the gap list active. restoreLastPage, switchToLast and tryCleanOldMessages make the
 * latest list active again.
 */
package sa.soltetix

import com.app.core.generated.Message
import com.t1.android.utils.log.LLog
import app.text.ValueCallback
import app.text.VoidCallback
import sa.lordadex.EventPoster
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.miratra.postToMainThread
import sa.soltetix.MessageProvider.ListType
import sa.soltetix.MessageProvider.MessageListener

class SwitchingMessageList(
    private val chat: HubConversation,
    isPrevMessagesLoadedAtLeastOnce: Boolean
) : MessageProvider {

    /**
     * This row cache is the message factory for both lists, and row creation and remote or local
     * id lookups go straight to it.
     */
    private val store = LocalMessageCache(chat)
    private val latest = ChatMessageList(chat, store, isPrevMessagesLoadedAtLeastOnce)
    private val gap = GapMessageList(chat, store)
    /**
     * The latest list starts out active; only onMessageInserted and the gap-page callback set Gap.
     */
    private var type: ListType = ListType.Last

    override fun tryCleanOldMessages(): Boolean {
        switchToLast()
        val pruned = latest.tryCleanOldMessages()
        // The cache is re-synced to the pruned latest contents. The gap list is emptied either
        // way, because the latest list is now the one shown.
        if (pruned) store.replaceAllMessages(latest.getMessages2())
        gap.clear()
        return pruned
    }

    override fun indexOfLocalId(localId: Int): Int {
        return if (type == ListType.Last) latest.indexOfLocalId(localId)
        else gap.indexOfLocalId(localId)
    }

    override fun indexOfMessage(message: MessageItem?): Int {
        return if (type == ListType.Last) latest.indexOfMessage(message)
        else gap.indexOfMessage(message)
    }

    override fun refreshDisplayDates() {
        if (type == ListType.Last) latest.refreshDisplayDates()
        else gap.refreshDisplayDates()
    }

    override fun createMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        return store.createRow(msg, msgLocalId, startDownload)
    }

    /**
     * Returns true only when the type actually changed.
     */
    fun switchToLast(): Boolean {
        return if (type != ListType.Last) {
            type = ListType.Last
            true
        } else false
    }

    override fun removeMessages(ids: List<Int>, postEvent: Boolean, callback: VoidCallback?) {
        if (ids.isEmpty()) return
        ids.forEach { store.removeLocalMessage(it) }
        // Both lists drop the ids, and only the list currently shown gets true as its post flag.
        latest.removeMessages(ids, type == ListType.Last, callback)
        gap.removeMessages(ids, type == ListType.Gap, callback)
    }

    override fun clear() {
        latest.clear()
        gap.clear()
    }

    override fun getPendingFileMessages(): ArrayList<MessageItem> {
        return latest.getPendingFileMessages()
    }

    override fun isGroupedWithNext(message: MessageItem): Boolean {
        return if (type == ListType.Last) latest.isGroupedWithNext(message)
        else gap.isGroupedWithNext(message)
    }

    override fun mergeLatestMessages() {
        latest.mergeLatestMessages()
    }

    override fun getCount(): Int { return if (type == ListType.Last) latest.getCount() else gap.getCount() }
    override fun getType(): ListType { return type }
    override fun getMessageAt(index: Int): MessageItem? { return if (type == ListType.Last) latest.getMessageAt(index) else gap.getMessageAt(index) }
    override fun getMessages2(): List<MessageItem> { return if (type == ListType.Last) latest.getMessages2() else gap.getMessages2() }

    override fun findByRemoteId(id: String?): MessageItem? { return store.findByRemoteId(id) }
    override fun findLastSendableIndex(): Int { return latest.findLastSendableIndex() }

    override fun requestInitialLoad() {
        if (type == ListType.Last) latest.requestInitialLoad()
        else {
            // The gap list counts older messages as loaded if either list has loaded them; for
            // example, false for gap and true for latest gives true.
            gap.prevMessagesLoaded.set(gap.prevMessagesLoaded.get() || latest.prevMessagesLoaded.get())
            gap.requestInitialLoad()
        }
    }

    override fun getLastMessage(): MessageItem? { return latest.getLastMessage() }
    override fun getFirstMessage(): MessageItem? { return latest.getFirstMessage() }

    override fun loadOlder() {
        if (type == ListType.Last) latest.loadOlder()
        else gap.loadOlder()
    }

    override fun addNewMessage(msg: Message, listener: MessageListener?) {
        val localId = msg.get_local_id()
        val idx = latest.indexOfLocalId(localId)
        // A message already in the latest list only reports its index, and no row is created for
        // it.
        if (idx != -1) { listener?.onMessageAdded(idx, ListType.Last) }
        else {
            val target = createMessage(msg, localId, true)
            // Insertion into the latest list is posted to the main thread. A null row reports
            // index -1 with type None instead.
            if (target != null) postToMainThread { insertAndLocate(this, target, listener) }
            else listener?.onMessageAdded(-1, ListType.None)
        }
    }

    override fun createOrLoadMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        return store.createRowForLocalId(msg, msgLocalId, startDownload)
    }

    // Switches back once the latest list has caught up with the gap list.
    fun switchWhenReady(onSwitch: () -> Unit, postEvent: Boolean) {
        if (type == ListType.Last) return
        // The first message of the latest list is compared with the last message of the gap list,
        // and a comparator result of 0 or more counts as caught up. Type is not changed here; only
        // onSwitch runs, followed by the optional chat-closed event.
        val latestLast = latest.getFirstMessage()
        val gapLast = gap.getLastMessage()
        if (latestLast != null && gapLast != null && MessageProvider.messageComparator.compare(latestLast, gapLast) >= 0) {
            if (type == ListType.Last) return
            onSwitch.invoke()
            if (postEvent) EventPoster.postChatClosed(chat)
        }
    }

    override fun getLoadedMessage(localId: Int): MessageItem? { return store.getLocalMessage(localId) }
    override fun requestNewerLoad() { if (type == ListType.Gap) gap.requestNewerLoad() }

    // Moves up to 100 gap messages following the newest latest message into the latest list.
    @Synchronized fun restoreLastPage() {
        if (type == ListType.Last) return
        val lastMsg = latest.getFirstMessage()
        LLog.i("last = ${lastMsg?.getText()}")
        // A null result from the gap list merges nothing.
        val gapMessages = gap.getMessagesAfter2(lastMsg)
        val mergeList = gapMessages?.take(100) ?: emptyList()
        // Type flips to Last even when the merge list is empty.
        type = ListType.Last
        latest.mergeIfNotEmpty(mergeList)
    }

    override fun findMessageByLocalId(messageLocalId: Int): MessageItem? { return store.getLocalMessage(messageLocalId) }

    override fun loadRecentAsync(uiCallback: VoidCallback) { latest.loadRecentAsync(uiCallback) }
    fun onStop() { latest.onStop() }

    override fun onMessageInserted(message: MessageItem) {
        // A message found in the latest list keeps or restores the latest view. Otherwise the gap
        // list is rebuilt around the message and becomes active.
        val idx = latest.indexOfMessage(message)
        if (idx != -1) switchToLast()
        else {
            type = ListType.Gap
            gap.onMessageInserted(message)
        }
    }

    fun loadGapPage(message: MessageItem?, callback: ValueCallback<Int>?) {
        // Wraps the caller's callback so the provider switches to Gap just before it reports the
        // index. If the gap load is skipped because one is already running, neither the switch nor
        // the callback happens.
        val indexCallback = ValueCallback<Int> { idx -> markGapAndCallback(this, callback, idx) }
        gap.loadGapPage(message, indexCallback)
    }

    override fun getPrecedingAutoMessageIndexes(message: MessageItem): IntArray? {
        return if (type == ListType.Last) latest.getPrecedingAutoMessageIndexes(message)
        else gap.getPrecedingAutoMessageIndexes(message)
    }

    override fun getNextVisibleMessage(message: MessageItem): MessageItem? {
        return if (type == ListType.Last) latest.getNextVisibleMessage(message)
        else gap.getNextVisibleMessage(message)
    }

    companion object {
        private fun insertAndLocate(list: SwitchingMessageList, target: MessageItem, listener: MessageListener?) {
            // The position returned by insertSorted is passed on as the index in the latest list.
            val idx = list.latest.insertSorted(target)
            listener?.onMessageAdded(idx, ListType.Last)
        }

        private fun markGapAndCallback(list: SwitchingMessageList, outer: ValueCallback<Int>?, idx: Int) {
            list.type = ListType.Gap
            outer?.call(idx)
        }
    }
}
