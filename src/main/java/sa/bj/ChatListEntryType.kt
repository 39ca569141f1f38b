package sa.bj

/**
 * Rows of the chat picker list: a group header or a chat. ChatListAdapter uses the ordinal as
 * the view type.
 */
enum class ChatListEntryType {
    HEADER,
    HUB
}
