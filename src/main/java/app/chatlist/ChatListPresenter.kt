package app.chatlist

import app.activity.BasePresenter2
import com.t1.android.model.BaseModel

/**
 * Presenter of the home screen (HubsActivity). The pages of the folder tabs reach it as
 * ChatListActions.
 */
abstract class ChatListPresenter : BasePresenter2<BaseModel, ChatListView>(), ChatListActions {

    /**
     * Reads the folders in their order and shows them as tabs.
     */
    abstract fun loadFolders()

    /**
     * Recounts the chats with unread messages, for the screen and the launcher badge.
     */
    abstract fun updateUnreadCount()

    abstract fun deleteHub(chatLocalId: Int)

    abstract fun leaveHub(chatLocalId: Int)

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
