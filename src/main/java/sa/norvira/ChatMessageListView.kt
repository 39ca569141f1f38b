/*
 * Contract for a chat's per-type message lists, one per FragmentType, each grouped into
 * Calendar-keyed buckets. It covers lookup, paging from a last message, deleting a selection and
 * opening attachments or the media viewer.
 */
package sa.norvira

import app.activity.BasePresenter
import app.text.FragmentHost.FragmentType
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import java.util.Calendar

interface ChatMessageListView : BasePresenter {
    fun containsMessage(chatMessage: MessageItem, fragmentType: FragmentType): Boolean
    fun addMessageToFragment(fragmentType: FragmentType, chatMessage: MessageItem)
    fun getCachedMessages(fragmentType: FragmentType): Map<Calendar, List<MessageItem>>
    fun loadMessagesNow(fragmentType: FragmentType, chatMessage: MessageItem)
    fun hasMoreMessages(fragmentType: FragmentType): Boolean
    fun loadOlderMessages(fragmentType: FragmentType, lastMessage: MessageItem?)
    fun canDeleteSelection(messages: List<MessageItem>): Boolean
    fun openAttachment(attachment: AttachmentItem)
    fun loadMessagesAsync(fragmentType: FragmentType, lastMessage: MessageItem?)
    fun refreshMessages()
    fun updateSelection(local: Boolean, selectedMessages: List<MessageItem>)
    /**
     * ChatMessagePresenter returns getCachedMessages when it is non-empty or the type was already
     * loaded. Otherwise it first loads a page of 40 messages anchored at the chat's last message.
     */
    fun getMessagesForFragment(fragmentType: FragmentType): Map<Calendar, List<MessageItem>>
    fun getLastMessage(fragmentType: FragmentType): MessageItem?
    fun openMediaViewer(message: MessageItem? = null, messageLocalId: Int = -1)
}
