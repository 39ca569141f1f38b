package app.chatsearch

/**
 * Kinds of chat the search filters count and pick from: private chats with a contact, group
 * chats and videoconferences.
 */
enum class ChatType {
    CONTACTS,
    CHATS,
    VIDEOCONFERENCES
}
