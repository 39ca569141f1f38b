/*
 * Tracks which chat messages a user has selected, sorted into four category sets whose union is
 * the selection, plus separate one-item quote, reply and forward slots that are not counted in it.
 * addSelection moves a message into or out of a category, and toggleSelection wraps it by dropping
 * the quote, recomputing an integer mode from which categories are non-empty, and posting an
 * event. Query methods read the union from getAllSelected and check each message's state. The
 * companion registry keeps one instance per long key, except -1.
 */
package sa.belvitro

import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.app.core.generated.Hub
import com.app.core.generated.MessageStatus
import com.app.core.generated.MessageSubType
import com.app.core.generated.MessageType
import com.t1.android.App
import sa.lanbetec.MessageItem
import sa.lordadex.EventPoster
import sa.beldelix.AppConfig

class MessageSelection {

    // Orders messages by local id
    private object ORDER_COMPARATOR : Comparator<MessageItem?> {
        /**
         * Any null argument makes this return -1, whichever side it is on.
         */
        override fun compare(a: MessageItem?, b: MessageItem?): Int {
            if (a != null && b != null) {
                return a.getMsgLocalId().compareTo(b.getMsgLocalId())
            }
            return -1
        }
    }

    val mediaMessages = HashSet<MessageItem>()
    val fileMessages = HashSet<MessageItem>()
    val systemMessages = HashSet<MessageItem>()
    val otherMessages = HashSet<MessageItem>()
    private val quoteSelection = HashSet<MessageItem>()
    private val forwardMessages = HashSet<MessageItem>()
    private val replyMessages = HashSet<MessageItem>()

    /**
     * Written only through setSelectMode, so every change also posts an event.
     */
    private var selectMode: Int = 0
    var draft = ""

    fun hasOtherMessages(): Boolean = otherMessages.isNotEmpty()

    fun hasConferenceUpdate(): Boolean {
        // Only mediaMessages is searched, so a conference update filed under another category is
        // not seen here.
        return mediaMessages.any { it.getSubType() == MessageSubType.ConferenceUpdate }
    }

    fun hasHubEvent(): Boolean {
        val all = getAllSelected()
        if (all.isEmpty()) {
            return false
        }
        for (msg in all) {
            // EnterHub and LeaveHub types, or the ConferenceUpdate subtype, count for messages in
            // any of the four categories.
            if (arrayOf(MessageType.EnterHub, MessageType.LeaveHub).contains(msg.getMessageType()) ||
                    msg.getSubType() == MessageSubType.ConferenceUpdate) {
                return true
            }
        }
        return false
    }

    fun hasSystemMessages(): Boolean = systemMessages.isNotEmpty()

    fun hasFileMessages(): Boolean = fileMessages.isNotEmpty()

    /**
     * The quote slot counts as selected only when the flag is true, so the default call checks
     * just the four categories.
     */
    fun isSelected(message: MessageItem, isConsiderQuoteSelection: Boolean = false): Boolean {
        if (mediaMessages.contains(message)) {
            return true
        }
        if (fileMessages.contains(message)) {
            return true
        }
        if (systemMessages.contains(message)) {
            return true
        }
        if (quoteSelection.contains(message) && isConsiderQuoteSelection) {
            return true
        }
        return otherMessages.contains(message)
    }

    fun hasUnread(): Boolean {
        val all = getAllSelected()
        // True when any selected message has isFavorite false; an empty selection gives false.
        return all.any { !it.isFavorite() }
    }

    val singleActionable: Boolean get() {
        if (singleSelectable) {
            val firstSelection = getFirstSelection()
            return firstSelection != null && firstSelection.canEdit()
        }
        return false
    }

    val singleSelectable: Boolean get() {
        // Holds true only when exactly one message is in the four categories; every other count
        // returns false at the end.
        val many = getSelectionCount() == 1
        if (many) {
            val element = getFirstSelection()
            if (element != null) {
                // The checks run in order: a read-only conversation refuses first, then an
                // outgoing message passes unless still Sending, then text passes, and anything
                // else needs attachment info that is ready to open.
                if (element.getConversation().isReadOnly()) {
                    return false
                }
                else if (element.isOutgoing()) {
                    return element.getStatus2() != MessageStatus.Sending
                }
                else if (element.getMessageType() == MessageType.Text) {
                    return many
                }
                else {
                    val attachmentInfo = element.getAttachmentInfo()
                    return attachmentInfo != null && attachmentInfo.isReadyToOpen()
                }
            }
        }
        return many
    }

    fun hasFileTransfer(): Boolean {
        for (msg in fileMessages) {
            if (msg.isSticker()) {
                return true
            }
        }
        return false
    }

    fun hasMediaMessages(): Boolean = mediaMessages.isNotEmpty()

    fun getQuoteSelection(): MessageItem {
        // Throws when the quote slot is empty, so callers should check hasQuoteSelection first.
        return quoteSelection.first()
    }

    fun replaceQuoteSelection(message: MessageItem): MessageItem? {
        // The slot holds at most one message, because the only add below always follows a clear.
        val last = quoteSelection.lastOrNull()
        quoteSelection.clear()
        quoteSelection.add(message)
        // The mode is reset to 0 even though the category sets keep their messages.
        setSelectMode(0)
        return last
    }

    fun removeSelection(message: MessageItem) {
        mediaMessages.remove(message)
        fileMessages.remove(message)
        systemMessages.remove(message)
        otherMessages.remove(message)
        quoteSelection.remove(message)
        // Recomputes the mode so it matches what is left in the categories.
        updateSelectMode()
    }

    fun getFirstForwardMessage(): MessageItem? {
        return forwardMessages.firstOrNull()
    }

    fun setSelectMode(selectMode: Int) {
        this.selectMode = selectMode
        EventPoster.postBack()
    }

    fun addSelection(chatMessage: MessageItem) {
        // A second call on a selected message removes it from all four categories, so this works
        // as a toggle; the mode is not recomputed here.
        if (isSelected(chatMessage)) {
            mediaMessages.remove(chatMessage)
            fileMessages.remove(chatMessage)
            systemMessages.remove(chatMessage)
            otherMessages.remove(chatMessage)
        }
        else if (!chatMessage.isHubEvent() && !chatMessage.isDeleted()) {
            if (chatMessage.isText()) {
                mediaMessages.add(chatMessage)
            }
            else if (chatMessage.isFileMessage()) {
                fileMessages.add(chatMessage)
            }
            else {
                if (chatMessage.isCallMessage()) {
                    otherMessages.add(chatMessage)
                }
            }
        }
        else {
            systemMessages.add(chatMessage)
        }
    }

    fun toggleSelection(message: MessageItem): MessageItem? {
        val last: MessageItem? = quoteSelection.lastOrNull()
        // Picking a message ends any quote, and the quote that was dropped is returned to the
        // caller.
        quoteSelection.clear()
        addSelection(message)
        updateSelectMode()
        refreshSelectionUi()
        return last
    }

    private fun updateSelectMode() {
        if (hasSystemMessages() || hasConferenceUpdate()) {
            setSelectMode(1)
        }
        else if (hasMediaMessages() && hasFileMessages() || hasOtherMessages() || hasFileTransfer()) {
            setSelectMode(5)
        }
        else if (hasMediaMessages()) {
            setSelectMode(3)
        }
        else if (hasFileMessages()) {
            setSelectMode(2)
        }
        else {
            setSelectMode(0)
        }
    }

    private fun refreshSelectionUi() {
        // Sends a second postBack after setSelectMode's, only in non-production builds and only
        // for fewer than three selected messages.
        if (AppConfig.isNotProd) {
            val selectionCount = getSelectionCount()
            if (selectionCount >= 0 && selectionCount < 3) {
                EventPoster.postBack()
            }
        }
    }

    fun addReplyMessage(chatMessage: MessageItem) {
        // Clearing first keeps at most one reply message; addForwardMessage below does the same
        // for forwards.
        clearReplyMessages()
        replyMessages.add(chatMessage)
    }

    fun addForwardMessage(chatMessage: MessageItem) {
        clearForwardMessages()
        forwardMessages.add(chatMessage)
    }

    internal fun clearReplyMessages() {
        replyMessages.clear()
    }

    fun removeQuoteSelection(message: MessageItem) {
        quoteSelection.remove(message)
    }

    fun clearForwardMessages() {
        forwardMessages.clear()
    }

    fun clearSelection() {
        mediaMessages.clear()
        fileMessages.clear()
        systemMessages.clear()
        otherMessages.clear()
        quoteSelection.clear()
        // The reply and forward slots are left as they are.
        setSelectMode(0)
    }

    fun getReplyMessage(): MessageItem? {
        return replyMessages.firstOrNull()
    }

    /**
     * The quote slot is not part of this count.
     */
    fun getSelectionCount(): Int = mediaMessages.size + fileMessages.size + systemMessages.size + otherMessages.size

    fun getSelectMode(): Int = selectMode

    fun hasReplyMessages(): Boolean = replyMessages.isNotEmpty()

    fun hasQuoteSelection(): Boolean = quoteSelection.isNotEmpty()

    fun hasForwardMessages(): Boolean = forwardMessages.isNotEmpty()

    fun getFirstSelection(): MessageItem? {
        // Order within each set follows HashSet iteration, so "first" is arbitrary inside a
        // category.
        return mediaMessages.firstOrNull() ?: fileMessages.firstOrNull() ?: systemMessages.firstOrNull() ?: otherMessages.firstOrNull()
    }

    val sortedFileMessages: ArrayList<MessageItem> get() {
        if (fileMessages.isNotEmpty()) {
            // Both branches return a new list, so callers may change it without touching
            // fileMessages.
            val arrayList = ArrayList(fileMessages)
            arrayList.sortWith(ORDER_COMPARATOR)
            return arrayList
        }
        return ArrayList(fileMessages)
    }

    fun getPrimarySelection(): MessageItem? {
        // Falls back to the file with the lowest local id only when no media message is selected.
        return mediaMessages.firstOrNull() ?: sortedFileMessages.firstOrNull()
    }

    fun allSystemMessages(): Boolean {
        // True when every selected message is deleted, and also when nothing is selected.
        return getAllSelected().all { it.isDeleted() }
    }

    fun allNotFailed(): Boolean {
        // True when no selected message is outgoing; an empty selection gives true.
        return getAllSelected().all { !it.isOutgoing() }
    }

    fun allRead(): Boolean {
        return getAllSelected().all { it.isFavorite() }
    }

    fun isPinnedSelection(hub: Hub?): Boolean {
        if (hub == null) {
            return false
        }
        val messageDao = App.getConfig().getMessageDao()
        // A null or empty pinned list gives false; otherwise every selected remote id must be
        // pinned, so an empty selection with some pins gives true.
        return messageDao.getPinned(hub)?.map { it.get_remote_id() }?.takeIf { it.isNotEmpty() }?.let { remoteIds ->
            getAllSelected().all {
                remoteIds.contains(it.getRemoteId())
            }
        } ?: false
    }

    fun canForward(): Boolean {
        // Any call message blocks forwarding; otherwise every message must be done sending and
        // non-text ones need a ready attachment, and an empty selection returns true.
        if (hasOtherMessages()) {
            return false
        }
        for (msg in getAllSelected()) {
            if (msg.getMessageType() == MessageType.Text) {
                if (msg.getStatus2() == MessageStatus.Sending) {
                    return false
                }
            }
            else {
                if (msg.getStatus2() == MessageStatus.Sending) {
                    return false
                }
                val info = msg.getAttachmentInfo()
                if (info == null || !info.isReadyToOpen()) {
                    return false
                }
            }
        }
        return true
    }

    fun noneSending(): Boolean {
        // Like canForward but without the attachment check.
        if (hasOtherMessages()) {
            return false
        }
        return getAllSelected().none { it.getStatus2() == MessageStatus.Sending }
    }

    fun getAllSelected(): List<MessageItem> {
        // Categories are added in a fixed order: media, files, system, other.
        val list = ArrayList<MessageItem>()
        list.addAll(mediaMessages)
        list.addAll(fileMessages)
        list.addAll(systemMessages)
        list.addAll(otherMessages)
        return list
    }

    fun buildSelectedText(): SpannedString? {
        // Only media and file messages contribute text; system and other messages are left out.
        val list = ArrayList<MessageItem>()
        list.addAll(mediaMessages)
        list.addAll(fileMessages)
        return if (list.isEmpty()) {
            null
        }
        else {
            list.sortWith(ORDER_COMPARATOR)
            // Messages are joined by newlines in local-id order: ids 7 with "a" and 3 with "b"
            // give "b\na".
            val spannableStringBuilder = SpannableStringBuilder(list.first().getSpannedText())
            for (i in 1 until list.size) {
                spannableStringBuilder.append("\n")
                spannableStringBuilder.append(list[i].getSpannedText())
            }
            SpannedString(spannableStringBuilder)
        }
    }

    fun getSelectedIds(): ArrayList<Int> {
        // Only media and file messages are listed, sorted ascending by local id.
        val list = ArrayList<Int>()
        for (msg in mediaMessages) {
            list.add(msg.getMsgLocalId())
        }
        for (msg in fileMessages) {
            list.add(msg.getMsgLocalId())
        }
        list.sort()
        return list
    }

    companion object Registry {

        private val instances = mutableMapOf<Long, MessageSelection>()

        fun getOrCreate(uuid: Long): MessageSelection {
            // An id of -1 gets a fresh selection that is not kept in the registry
            if (uuid == -1L) {
                // Each -1 call gets a separate new instance that no later call can find again.
                return MessageSelection()
            }
            return instances.getOrPut(uuid) {
                MessageSelection()
            }
        }

        fun remove2(uuid: Long) {
            // After removal, the next getOrCreate for the same key builds a new, empty selection.
            instances.remove(uuid)
        }
    }
}
