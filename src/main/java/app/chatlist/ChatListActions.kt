package app.chatlist

import app.text.FragmentHost.FolderType
import sa.lanbetec.HubConversation

/**
 * What a chat list page (HubsFragment) asks of the home screen's presenter.
 */
interface ChatListActions {
    /**
     * Pins the chat to the top of the lists, or unpins it when it is pinned.
     */
    fun removeChat(chatLocalId: Int)

    fun openChatSettings(chatLocalId: Int)

    /**
     * Position of the chat in the page of the given folder type, or -1 when the page does not
     * show it. folderHubIds are the hubs a custom folder holds.
     */
    fun chatFolderRank(chat: HubConversation, folderType: FolderType, folderHubIds: Set<Int>): Int
}
