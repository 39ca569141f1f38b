package shared.folders

/**
 * Which chats the folder's chat picker lists: all, group chats, or private chats with contacts.
 */
enum class ChatFilter {
    ALL,
    CHATS,
    CONTACTS
}
