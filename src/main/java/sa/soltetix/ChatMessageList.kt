/*
 * Keeps one chat's loaded message rows in a list sorted by MessageProvider.MessageComparator.
 * fetchMessagesAfter works from the first row, newer batches are added at index 0, and
 * fetchMessagesBefore and fetchMessagesByDisplayTime work from the last row. Fetches run on
 * background threads through runOnBackground, and most merges, inserts and removals are posted to
 * the main thread. After a change, EventPoster events tell listeners what moved. The loadingOlder
 * and loadingNewer flags let one load per direction run at a time, and each is cleared when its
 * merge finishes. Rows come from the optional MessageRowFactory or are bound directly.
 */
package sa.soltetix

import com.app.core.generated.Message
import com.app.core.generated.MessageSubType
import com.app.core.generated.MessageType
import com.app.core.generated.VectorInt
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import app.text.VoidCallback
import sa.lordadex.EventPoster
import sa.beldelix.CollectionUtils
import sa.beldelix.DateUtils
import sa.beldelix.SortedLists
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

/**
 * isPrevMessagesLoadedAtLeastOnce seeds prevMessagesLoaded, so a list created with true never
 * reports its next onMessagesMerged as the first load.
 */
open class ChatMessageList(val mChat: HubConversation, val mMessageFactory: MessageRowFactory?, isPrevMessagesLoadedAtLeastOnce: Boolean) : MessageProvider {
    /**
     * Must stay sorted by MessageProvider.MessageComparator, because the binarySearch in
     * insertSorted and the merges rely on that order; it is a plain ArrayList, so
     * refreshDisplayDates copies it before handing it to a background thread.
     */
    val messages: MutableList<MessageItem> = ArrayList()
    /**
     * Set by an empty mergeMessages batch or by the first onMessagesMerged, whose getAndSet
     * decides the isFirstLoad flag of the loaded event.
     */
    val prevMessagesLoaded = AtomicBoolean()
    @JvmField
    val loadingPaused = AtomicBoolean(false)
    /**
     * Held for one running older-page or initial load; claimed in requestLoadOlder and
     * loadInitialMessages, released in onMessagesMerged.
     */
    val loadingOlder = AtomicBoolean()
    /**
     * Held for one running newer-page load; appendNewerMessages releases it even when nothing was
     * fetched, so later requests can start.
     */
    val loadingNewer = AtomicBoolean()

    init {
        prevMessagesLoaded.set(isPrevMessagesLoadedAtLeastOnce)
    }

    /**
     * With a factory the row comes from createRow; without one a fresh row is bound, and null is
     * returned when binding fails.
     */
    override fun createMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        val messageFactory = mMessageFactory
        if (messageFactory != null) return messageFactory.createRow(msg, msgLocalId, startDownload)
        val createdMessage = MessageItem(msg, mChat)
        return if (createdMessage.bindMessage(msgLocalId, startDownload)) createdMessage else null
    }

    override fun getMessageAt(index: Int) = messages.getOrNull(index)

    /**
     * Uses or rather than || so every row's display date is refreshed, not only those up to the
     * first change. The factory's clear runs whether or not anything changed, while the resort and
     * chat-added event happen only on a change, on the main thread.
     */
    fun addMessagesAndNotify(newMessages: List<MessageItem>) {
        var changed = false
        for (m in newMessages) {
            changed = changed or m.updateDisplayDate()
        }
        mMessageFactory?.clear()
        if (changed) {
            postToMainThread {
                sortAndNotifyChat()
            }
        }
    }

    /**
     * Rows without a URL fragment or with an empty remote id are skipped; the stored preview is
     * removed on a background thread and a failed removal is only logged.
     */
    private fun removeLinkPreviewFor(message: MessageItem?) {
        if (message != null && message.hasUrlFragment()) {
            val remoteId = message.getRemoteId()!!
            if (remoteId.isEmpty()) return
            runOnBackground {
                if (!App.getConfig().linkPreviews().remove_value(remoteId)) LLog.e("failed to remove link_preview for remoteId = %s", remoteId)
            }
        }
    }

    /**
     * A missing id still posts a local message event when postEvent is set. When found, the row is
     * removed first, so markQuotingMessages reports indexes in the shortened list, while the
     * update event carries the index the row had before removal.
     */
    fun removeMessageByLocalId(messageLocalId: Int, postEvent: Boolean) {
        val index = indexOfLocalId(messageLocalId)
        if (index == -1) {
            if (postEvent) EventPoster.postMessageLocal(mChat, messageLocalId)
        } else {
            val message = messages.removeAt(index)
            message.markFlagged()
            removeLinkPreviewFor(message)
            if (postEvent) {
                val updatedQuoteIndexes = markQuotingMessages(message)
                EventPoster.postMessageUpdatedWithList(mChat, index, message, updatedQuoteIndexes)
            }
        }
    }

    /**
     * Copies the list on the calling thread so the background pass iterates a snapshot that later
     * changes to messages cannot disturb.
     */
    override fun refreshDisplayDates() {
        val snapshot = ArrayList(messages)
        runOnBackground {
            addMessagesAndNotify(snapshot)
        }
    }

    /**
     * An empty batch sets prevMessagesLoaded, which also happens through mergeLatestMessages and
     * loadRecentAsync, whose fetch asks for a single row.
     */
    fun mergeMessages(newMessages: List<MessageItem>) {
        SortedLists.mergeSorted(messages, newMessages, MessageProvider.MessageComparator.get())
        if (newMessages.isEmpty()) {
            prevMessagesLoaded.set(true)
        }
    }

    private fun mergeMessagesWithCallback(newMessages: List<MessageItem>, uiCallback: VoidCallback?) {
        mergeMessages(newMessages)
        uiCallback?.call()
    }

    /**
     * Receives the result of an initial or older-page fetch. A non-empty batch records the count
     * before merging and the value mergeSorted returns; an empty one posts oldCount -1 and
     * addCount 0. loadingOlder is always released, and isFirstLoad is true only the first time
     * prevMessagesLoaded flips from false.
     */
    private fun onMessagesMerged(newMessages: List<MessageItem>) {
        var oldCount = -1
        var addCount = 0
        if (CollectionUtils.isNotEmptyList(newMessages)) {
            oldCount = getCount()
            addCount = SortedLists.mergeSorted(messages, newMessages, MessageProvider.MessageComparator.get())
        }
        loadingOlder.set(false)
        val isFirstLoad = !prevMessagesLoaded.getAndSet(true)
        EventPoster.postMessagesLoadedWithFlag(mChat, oldCount, addCount, isFirstLoad)
    }

    /**
     * Requires a non-empty list, which fetchMessagesAfter checks. Collects local ids of the
     * leading run of rows sharing the first row's display time, stopping at the first different
     * time; e.g. times 10, 10, 9 give the ids of the first two rows.
     */
    private fun getIdsWithSameTimestamp(): VectorInt {
        val vi = VectorInt()
        val firstItem = messages[0]
        vi.add(firstItem.getMsgLocalId())
        val topTimstamp = firstItem.getDisplayTimeDb()
        val count = getCount()
        for (i in 1 until count) {
            val item = messages[i]
            val timestamp = item.getDisplayTimeDb()
            if (topTimstamp != timestamp) break
            vi.add(item.getMsgLocalId())
        }
        return vi
    }

    /**
     * Linear scan; -1 when no row has that local id.
     */
    override fun indexOfLocalId(messageLocalId: Int): Int {
        for ((index, chatMessage) in messages.withIndex()) {
            if (chatMessage.getMsgLocalId() == messageLocalId) {
                return index
            }
        }
        return -1
    }

    override fun indexOfMessage(message: MessageItem?): Int {
        if (message == null) return -1
        return indexOfLocalId(message.getMsgLocalId())
    }

    /**
     * Each id goes through removeMessageByLocalId in the given order; callback runs once after all
     * removals and only when postEvent is true.
     */
    override fun removeMessages(ids: List<Int>, postEvent: Boolean, callback: VoidCallback?) {
        // The list is changed on the main thread, where the chat screen reads it and removes the row.
        postToMainThread {
            if (ids.isEmpty()) return@postToMainThread
            for (messageLocalId in ids) {
                removeMessageByLocalId(messageLocalId, postEvent)
            }
            if (callback != null && postEvent) callback.call()
        }
    }

    private fun getLastMessageIds(): VectorInt {
        return CollectionUtils.collectIdsSameTime(messages)
    }

    /**
     * Returns the first row, starting with message itself, whose canBeSelected() is false, or null
     * when every row from there to the end is selectable.
     */
    override fun getNextVisibleMessage(message: MessageItem): MessageItem? {
        var index = messages.indexOf(message)
        while (index < messages.size) {
            val it = messages[index]
            if (!it.canBeSelected()) return it
            ++index
        }
        return null
    }

    override fun getLastMessage(): MessageItem? {
        return messages.lastOrNull()
    }

    /**
     * Once the screen stops, only the newest page stays loaded; older pages come back through
     * loadOlder.
     */
    fun onStop() {
        tryCleanOldMessages()
    }

    fun getLoadingPaused(): AtomicBoolean {
        return loadingPaused
    }

    override fun clear() {
        messages.clear()
    }

    /**
     * Collects rows that are not deleted, are FileMessage with subtype None, and carry a playable
     * attachment.
     */
    override fun getPendingFileMessages(): ArrayList<MessageItem> {
        val transferItems = arrayListOf<MessageItem>()
        for (message in messages) {
            if (!message.isDeleted()) {
                val messageType = message.getMessageType()
                val subType = message.getSubType()
                if (messageType === MessageType.FileMessage && subType === MessageSubType.None) {
                    val attachmentInfo = message.getAttachmentInfo()
                    if (attachmentInfo != null && attachmentInfo.isPlayable) transferItems.add(message)
                }
            }
        }
        return transferItems
    }

    /**
     * Returns the rows after message in list order, an empty list when it is the last row, and
     * null when message is null or not in the list.
     */
    fun getMessagesAfter2(message: MessageItem?): List<MessageItem>? {
        var index = indexOfMessage(message)
        if (index == -1) return null
        val result = ArrayList<MessageItem>()
        val count = getCount()
        while (++index < count) {
            result.add(messages[index])
        }
        return result
    }

    /**
     * Starts at message, or at the next non-selectable row when message itself is selectable, then
     * walks backward collecting selectable rows until a non-selectable one. Example: selectability
     * F, T, T, F at indexes 0 to 3 with message at 3 gives [2, 1]. If no non-selectable row
     * follows, indexOf(null) gives -1 and the result is null.
     */
    override fun getPrecedingAutoMessageIndexes(message: MessageItem): IntArray? {
        val result = arrayListOf<MessageItem>()
        var index = if (message.canBeSelected()) messages.indexOf(getNextVisibleMessage(message)) else messages.indexOf(message)
        while (--index >= 0) {
            val it = messages[index]
            if (!it.canBeSelected()) break
            result.add(it)
        }
        if (result.isEmpty()) return null
        val intArray = IntArray(result.size)
        for (i in intArray.indices) {
            intArray[i] = messages.indexOf(result[i])
        }
        return intArray
    }

    // Marks the still pending quotes of quotedMessage as loaded and returns the indexes of the quoting messages
    private fun markQuotingMessages(quotedMessage: MessageItem): ArrayList<Int>? {
        val count = messages.size
        var result: ArrayList<Int>? = null

        for (i in 0 until count) {
            val message = messages[i]

            if (message.hasQuote()) {
                val quote = message.getQuote2()

                if (quote != null && !quote.isLoaded && quote.quotedMessageId == quotedMessage.getRemoteId()) {
                    result = result ?: ArrayList()
                    result.add(i)
                    quote.isLoaded = true
                }
            }
        }

        return result
    }

    /**
     * Compares this row with the row at the following index. Hub enter or leave rows on either
     * side never group. Two call rows group when their texts match; a call row next to another row
     * compares the peer named by the call's text with the other row's sender source, falling back
     * to display text when either is unknown. Other pairs compare sender sources with the same
     * fallback, and any match counts only when both display dates fall on the same day.
     */
    override fun isGroupedWithNext(message: MessageItem): Boolean {
        val next = getMessageAt(messages.indexOf(message) + 1)
        if (next != null) {
            val messageType = when (message.getMessageType()) {
                MessageType.EnterHub, MessageType.LeaveHub -> return false
                MessageType.AnsweredCall, MessageType.CurrentCall, MessageType.UnansweredCall, MessageType.PendingCall -> {
                    when (next.getMessageType()) {
                        MessageType.AnsweredCall, MessageType.CurrentCall, MessageType.UnansweredCall, MessageType.PendingCall -> message.getText() == next.getText()
                        else -> {
                            val sender = App.getDataHub().peers.getPeerByName(message.getText())
                            val nextSender = next.getSenderSource()
                            if (sender != null && nextSender != null) sender == nextSender else message.getDisplayText() == next.getDisplayText()
                        }
                    }
                }
                else -> {
                    when (next.getMessageType()) {
                        MessageType.AnsweredCall, MessageType.CurrentCall, MessageType.UnansweredCall, MessageType.PendingCall -> {
                            val nextSender = App.getDataHub().peers.getPeerByName(next.getText())
                            val sender = message.getSenderSource()
                            if (nextSender != null && sender != null) sender == nextSender else message.getDisplayText() == next.getDisplayText()
                        }
                        MessageType.EnterHub, MessageType.LeaveHub -> return false
                        else -> {
                            val sender = message.getSenderSource()
                            val nextSender = next.getSenderSource()
                            if (sender != null && nextSender != null) sender == nextSender else message.getDisplayText() == next.getDisplayText()
                        }
                    }
                }
            }
            if (messageType && DateUtils.isSameDay(message.getDisplayDate(), next.getDisplayDate())) return true
        }

        return false
    }

    /**
     * Fetches and merges synchronously on the calling thread.
     */
    override fun mergeLatestMessages() {
        mergeMessages(getNewestMessages())
    }

    fun mergeIfNotEmpty(newMessages: List<MessageItem>?) {
        if (!newMessages.isNullOrEmpty()) {
            SortedLists.mergeSorted(messages, newMessages, MessageProvider.MessageComparator.get())
        }
    }

    override fun getCount(): Int {
        return messages.size
    }

    override fun getType(): MessageProvider.ListType {
        return MessageProvider.ListType.Last
    }

    override fun getMessages2(): List<MessageItem> {
        return messages
    }

    /**
     * Returns -1 without inserting when the comparator finds an equal row already present.
     */
    fun insertSorted(chatMessage: MessageItem): Int {
        var index = Collections.binarySearch(messages, chatMessage, MessageProvider.MessageComparator.get())
        if (index < 0) {
            // binarySearch returns -(insertion point) - 1 for a missing element
            index = index.inv()
            val count = messages.size
            // With 50 or more rows loaded, a row whose insertion point is past the last row is
            // skipped; e.g. 50 rows and insertion point 50 give -1, while insertion point 12
            // inserts.
            if (count < 50 || index < count) {
                messages.add(index, chatMessage)
                return index
            }
        }
        return -1
    }

    /**
     * A call while loadingNewer is already held does nothing.
     */
    override fun requestNewerLoad() {
        if (loadingNewer.weakCompareAndSet(false, true)) {
            runOnBackground {
                loadNewerInternal()
            }
        }
    }

    /**
     * Linear scan using ==, so a null id matches the first row whose remote id is null.
     */
    override fun findByRemoteId(id: String?): MessageItem? {
        for (message in messages) {
            if (message.getRemoteId() == id) {
                return message
            }
        }

        return null
    }

    /**
     * Scans the whole list and keeps overwriting, so the highest index of an incoming, unread text
     * or file row wins; -1 when there is none.
     */
    override fun findLastSendableIndex(): Int {
        val count = messages.size
        var foundIndex = -1
        for (i in 0 until count) {
            val message = messages[i]
            if (message.isTextOrFile() && !message.isOutgoing() && !message.isRead()) {
                foundIndex = i
            }
        }
        return foundIndex
    }

    private fun getNewestMessages(): List<MessageItem> {
        return fetchMessages(1)
    }

    override fun loadOlder() {
        requestLoadOlder()
    }

    /**
     * Failures are logged and become an empty list, which onMessagesMerged reports as oldCount -1.
     */
    private fun fetchRecentMessages(): List<MessageItem> {
        return try {
            fetchMessages(50)
        } catch (ex: Exception) {
            LLog.e(ex)
            ArrayList()
        }
    }

    override fun getFirstMessage(): MessageItem? {
        return if (getCount() == 0) null else getMessageAt(0)
    }

    /**
     * Requests the inclusive range starting right after the loaded rows; e.g. 20 loaded rows and
     * size 50 ask for 20 to 69.
     */
    private fun fetchMessages(size: Int): List<MessageItem> {
        val count = getCount()
        return mChat.getMessagesRange(count, count + size - 1)
    }

    /**
     * The row is built on the calling thread with downloading started. A failed build reports -1
     * at once; otherwise insertion and the listener call run on the main thread, where
     * insertSorted may still return -1.
     */
    override fun addNewMessage(msg: Message, listener: MessageProvider.MessageListener?) {
        LLog.d("addNewMessageUiCallback initNewMessage start")
        val createdMessage = createMessage(msg, msg.get_local_id(), true)
        if (createdMessage == null) {
            listener?.onMessageAdded(-1, MessageProvider.ListType.Last)
            return
        }
        LLog.d("addNewMessageUiCallback initNewMessage done")
        postToMainThread {
            val insertIndex = insertSorted(createdMessage)
            listener?.onMessageAdded(insertIndex, MessageProvider.ListType.Last)
        }
    }

    // to be run in background
    private fun fetchMessagesAfter(): List<MessageItem> {
        // Passes the ids sharing the first row's display time, plus that time, to getMessagesAfter
        // with a limit of 50; failures are logged and yield an empty list.
        if (messages.size == 0) return ArrayList()
        return try {
            val ids = getIdsWithSameTimestamp()
            val timestamp = getFirstMessage()!!.getDisplayTimeDb()
            mChat.getMessagesAfter(ids, timestamp, 50)
        } catch (ex: Exception) {
            LLog.e(ex)
            ArrayList()
        }
    }

    /**
     * Differs from createMessage only in asking the factory through getRow, which does not get
     * startDownload.
     */
    override fun createOrLoadMessage(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        val messageFactory = mMessageFactory
        if (messageFactory != null) return messageFactory.getRow(msg, msgLocalId)
        val createdMessage = MessageItem(msg, mChat)
        return if (createdMessage.bindMessage(msgLocalId, startDownload)) createdMessage else null
    }

    // to be run in background
    fun loadNewerInternal() {
        val newMessages = fetchMessagesAfter()
        postToMainThread {
            appendNewerMessages(newMessages)
        }
    }

    /**
     * Unlike requestLoadOlder, the fetch and merge run on the calling thread; nothing happens
     * while another load holds loadingOlder.
     */
    fun loadInitialMessages() {
        if (loadingOlder.weakCompareAndSet(false, true)) {
            onMessagesMerged(fetchRecentMessages())
        }
    }

    // to be run in background
    private fun fetchMessagesBefore(): List<MessageItem> {
        // Same pattern as fetchMessagesAfter, but from the last row, using getLastMessageIds and
        // the last row's display time.
        if (messages.size == 0) return ArrayList()
        return try {
            val ids = getLastMessageIds()
            val timestamp = getLastMessage()!!.getDisplayTimeDb()
            mChat.getMessagesBefore(ids, timestamp, 50)
        } catch (ex: Exception) {
            LLog.e(ex)
            ArrayList()
        }
    }

    /**
     * Ids below the last row's local id are rejected without scanning; otherwise a linear search.
     */
    override fun getLoadedMessage(msgLocalId: Int): MessageItem? {
        val count = getCount()
        if (count == 0) return null
        if (msgLocalId < messages.last().getMsgLocalId()) return null
        for (i in 0 until count) {
            val it = messages[i]
            if (it.getMsgLocalId() == msgLocalId) return it
        }
        return null
    }

    // to be run in background
    private fun loadOlderInternal() {
        LLog.i("loadMessagesBeforeInternal")
        val newMessages = fetchMessagesBefore()
        val lastMessageOnTheBorder = AtomicReference<MessageItem?>()
        if (messages.isNotEmpty() && newMessages.isNotEmpty()) {
            lastMessageOnTheBorder.set(messages[messages.size - 1])
        }
        postToMainThread {
            onMessagesMerged(newMessages)
            lastMessageOnTheBorder.get()?.getRemoteId()?.let { EventPoster.postRemoteId(it) }
        }
    }

    /**
     * loadOlder is the public entry; the background load starts only when loadingOlder can be
     * claimed and loading is not paused.
     */
    private fun requestLoadOlder() {
        if (loadingOlder.weakCompareAndSet(false, true) && !loadingPaused.get()) {
            runOnBackground {
                loadOlderInternal()
            }
        }
    }

    override fun findMessageByLocalId(messageLocalId: Int): MessageItem? {
        for (message in messages) {
            if (message.getMsgLocalId() == messageLocalId) return message
        }

        return null
    }

    /**
     * Asks for up to 50 rows between the last row's display time, with the ids sharing it, and
     * displayTimeTo; an empty list or any failure yields an empty list.
     */
    private fun fetchMessagesByDisplayTime(displayTimeTo: Long): List<MessageItem> {
        val count = getCount()
        if (count == 0) return ArrayList()
        return try {
            val idsFrom = getLastMessageIds()
            val timestampFrom = messages[count - 1].getDisplayTimeDb()
            mChat.getMessagesByDisplayTime(idsFrom, timestampFrom, displayTimeTo, 50)
        } catch (ex: Exception) {
            LLog.e(ex)
            ArrayList()
        }
    }

    /**
     * The fetch runs on the calling thread; the merge and then uiCallback follow on the main
     * thread.
     */
    override fun loadRecentAsync(uiCallback: VoidCallback) {
        val newMessages: List<MessageItem> = getNewestMessages()
        postToMainThread {
            mergeMessagesWithCallback(newMessages, uiCallback)
        }
    }

    /**
     * Merges on the calling thread and skips the merge when nothing comes back, so unlike
     * mergeMessages it never sets prevMessagesLoaded.
     */
    private fun mergeMessagesAround(message: MessageItem) {
        val mergeMessages = fetchMessagesByDisplayTime(message.getDisplayTimeDb())
        if (mergeMessages.isNotEmpty()) {
            SortedLists.mergeSorted(messages, mergeMessages, MessageProvider.MessageComparator.get())
        }
    }

    override fun requestInitialLoad() {
        loadInitialMessages()
    }

    /**
     * For a row past index 0, loadInitialMessages is called when more than 50 rows follow it; e.g.
     * 120 rows with the row at 60 gives 59 and triggers it. At index 0, or when the row is not
     * found (-1), rows up to its display time are merged instead.
     */
    override fun onMessageInserted(message: MessageItem) {
        val messageIndex = indexOfLocalId(message.getMsgLocalId())
        val count = getCount()
        if (messageIndex > 0) {
            if (count - messageIndex - 1 > 50) {
                loadInitialMessages()
            }
        } else {
            mergeMessagesAround(message)
        }
    }

    /**
     * New rows go to the front and the whole list is then resorted, so their order inside the
     * batch does not matter; the loaded event reports start 0 and the batch size.
     */
    private fun appendNewerMessages(newMessages: List<MessageItem>) {
        val size = newMessages.size
        if (size > 0) {
            LLog.i("onLoadMessagesAfterInternal")
            messages.addAll(0, newMessages)
            Collections.sort(messages, MessageProvider.MessageComparator.get())
            EventPoster.postMessagesLoaded(mChat, 0, size)
        }

        loadingNewer.set(false)
    }

    /**
     * Keeps the first 51 rows: 80 rows become 51 and true is returned, while 51 or fewer leave the
     * list unchanged and return false.
     */
    override fun tryCleanOldMessages(): Boolean {
        val size = messages.size
        if (size <= 51) return false
        messages.subList(51, size).clear()
        LLog.i("tryCleanOldMessages result = " + messages.size)

        return true
    }

    /**
     * Resorts the whole list before posting chat-added, so listeners see the final order.
     */
    private fun sortAndNotifyChat() {
        Collections.sort(messages, MessageProvider.MessageComparator.get())
        EventPoster.postChatAdded(mChat)
    }
}
