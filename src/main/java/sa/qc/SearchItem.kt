package sa.qc

import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.PeerItem

/**
 * One row of a search result: a contact, a chat, a message, or a section title. id is the row's
 * object local id (0 for a section).
 */
data class SearchItem(
    val type: SearchItemType,
    val id: Int,
    val peer: PeerItem? = null,
    val chat: HubConversation? = null,
    val message: MessageItem? = null,
    val text: CharSequence? = null,
    val sectionText: String? = null,
    var isLast: Boolean = false
) {
    val hub: HubConversation?
        get() = chat ?: message?.conversation

    val previewText: CharSequence?
        get() = text
}
