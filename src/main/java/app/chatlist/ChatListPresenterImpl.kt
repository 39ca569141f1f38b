/*
 * Keeps the home screen's folder tabs and unread count current and carries out the chat list
 * pages' requests. onViewReady subscribes to the event bus and to new-folder notices, then draws
 * both; onResume draws them again, and onDestroy drops both subscriptions. Events and callbacks
 * write to the view only from the main thread.
 */
package app.chatlist

import com.app.core.generated.Connection
import com.app.core.generated.HubFolder
import com.app.core.generated.OnHubFolderSlot
import com.t1.android.App
import com.t1.android.utils.log.LLog
import app.text.FragmentHost.FolderType
import messenger.events.ChatChangeEvent
import messenger.events.ChatIndexValue
import messenger.events.ChatPositionEvent
import messenger.events.ChatsReloaded
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.belvitro.ChatManager
import sa.lanbetec.HubConversation
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.qc.Profile

/**
 * Chats come from the profile's chat manager, folders from the core's hub folder manager and pins
 * from the settings. The unread count follows chat changes on the event bus.
 */
class ChatListPresenterImpl : ChatListPresenter() {

    /**
     * Held so onDestroy can disconnect the folder slot; null while unbound.
     */
    private var folderAddedConnection: Connection? = null

    private val folderAddedSlot = object : OnHubFolderSlot() {
        override fun handle(folder: HubFolder) {
            // Posted to the main thread because loadFolders writes to the view.
            postToMainThread { loadFolders() }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Pairs with unregister in onDestroy. EventBus rejects registering the same subscriber
        // twice, so onViewReady must not run again before onDestroy.
        EventBus.getDefault().register(this)
        folderAddedConnection = App.getConfig().foldersManager.bind_on_hub_folder_added_slot(folderAddedSlot)
        loadFolders()
        updateUnreadCount()
    }

    override fun onResume() {
        super.onResume()
        // Folders may have been edited on the folders screen meanwhile.
        loadFolders()
        updateUnreadCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        folderAddedConnection?.disconnect()
        folderAddedConnection = null
    }

    override fun loadFolders() {
        // A copy, so the view gets its own list rather than the folder manager's.
        val folders: List<HubFolder> = ArrayList(App.getConfig().foldersManager.orderOfHubFolders)
        view.showFolders(folders)
    }

    override fun updateUnreadCount() {
        // Counts chats that have unread messages, not the messages themselves.
        val unread = chats.unreadChats.size
        view.showUnreadCount(unread)
    }

    override fun removeChat(chatLocalId: Int) {
        val chat = chats.getChatByLocalId(chatLocalId) ?: return
        val settings = App.getConfig().preferences
        // A chat with a pin time counts as pinned and is unpinned; otherwise it is pinned.
        // sortAndNotifyChat then moves it to its new place.
        if (settings.getPinnedChatTime(chat) != null) {
            settings.unpinChat(chat)
        } else {
            settings.pinChat(chat)
        }
        chats.sortAndNotifyChat(chat)
    }

    override fun openChatSettings(chatLocalId: Int) {
        view.openChatSettings(chatLocalId)
    }

    override fun chatFolderRank(chat: HubConversation, folderType: FolderType, folderHubIds: Set<Int>): Int {
        val list: List<HubConversation> = when (folderType) {
            FolderType.ALL -> chats.notHiddenChats
            FolderType.PRIVATE -> chats.visibleChats
            FolderType.GROUP -> chats.regularChats
            FolderType.UNREAD -> chats.unreadChats
            else -> chats.notHiddenChats.filter { it.localId in folderHubIds }
        }
        // Matches by local id, and gives -1 when the chat is absent.
        return list.indexOfFirst { it.localId == chat.localId }
    }

    override fun deleteHub(chatLocalId: Int) {
        // Both outcomes are posted to the main thread before touching the view; an error is also
        // logged.
        App.getDataHub().deleteOrLeaveHub(chatLocalId, object : Profile.HubCallback {
            override fun onError(str: String) {
                LLog.e("deleteHub $str")
                postToMainThread { view.showError(str) }
            }

            override fun onSuccess() {
                postToMainThread { updateUnreadCount() }
            }
        })
    }

    override fun leaveHub(chatLocalId: Int) {
        // An unknown id does nothing. The leave runs off the main thread, and the count is redrawn
        // on the main thread afterwards.
        val chat = chats.getChatByLocalId(chatLocalId) ?: return
        runOnBackground {
            App.getDataHub().leaveHub(chat)
            postToMainThread { updateUnreadCount() }
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, where the view may be written.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatsChanged(event: ChatChangeEvent?) = updateUnreadCount()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPositionChanged(event: ChatPositionEvent) = updateUnreadCount()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatsReloaded(event: ChatsReloaded) = updateUnreadCount()

    /** A left or deleted chat is taken off the list (Profile.onHubDeleted): counted again once it is gone. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRemoved(event: ChatIndexValue) = updateUnreadCount()
}
