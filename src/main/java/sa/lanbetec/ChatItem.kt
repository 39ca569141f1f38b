/*
 * fromChat copies a chat's displayed fields into an immutable data class, and the generated equals
 * compares every field, including the chat itself.
 */
package sa.lanbetec

import com.app.core.generated.MessageStatus

data class ChatItem(
    val localId: Int,
    val isPinned: Boolean,
    val isLocal: Boolean,
    val unreadCount: Int,
    val name: String?,
    val lastMessageId: Int?,
    val lastMessageStatus: MessageStatus?,
    val mentionsCount: Int?,
    val avatarHash: Int?,
    val draftHash: Int?,
    val chat: HubConversation
) {
    companion object {
        fun fromChat(chat: HubConversation): ChatItem {
            return ChatItem(
                localId = chat.localId,
                isPinned = chat.isVisible,
                isLocal = chat.isLocal,
                unreadCount = chat.unreadCount,
                name = chat.displayName,
                lastMessageId = chat.lastMessage?.msgLocalId,
                lastMessageStatus = chat.lastMessage?.status2,
                mentionsCount = chat.mentionsCount2,
                avatarHash = chat.avatarHash,
                draftHash = chat.draftRef?.hashCode(),
                chat = chat
            )
        }
    }
}
