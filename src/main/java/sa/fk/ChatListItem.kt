package sa.fk

/**
 * A row of the unused chats list, under the name the screen and its adapter use.
 */
typealias ChatListItem = UnusedChatItem
