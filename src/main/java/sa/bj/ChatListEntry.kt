/*
 * Sealed list model for ChatListAdapter: each variant exposes a view type and a hub, which is
 * optional for Header but required for HubItem.
 */
package sa.bj

import sa.lanbetec.HubConversation

sealed class ChatListEntry {
    data class Header(
        val title: String,
        override val type: ChatListEntryType,
        override val hub: HubConversation?,
    ) : ChatListEntry()

    data class HubItem(
        val title: String,
        override val type: ChatListEntryType,
        override val hub: HubConversation,
    ) : ChatListEntry()

    abstract val type: ChatListEntryType
    abstract val hub: HubConversation?
}
