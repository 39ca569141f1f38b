package app.chatlist

import app.activity.PresenterView
import com.app.core.generated.HubFolder

/**
 * The home screen: folder tabs over the chat lists, and the unread counter.
 */
interface ChatListView : PresenterView {
    fun showFolders(folders: List<HubFolder>)
    fun showUnreadCount(unreadChats: Int)
    fun openChatSettings(chatLocalId: Int)
    fun showError(error: String?)
}
