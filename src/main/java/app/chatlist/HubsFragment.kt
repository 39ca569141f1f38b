/*
 * Shows one chat folder as a RecyclerView list. The folder is found by the name passed in the
 * fragment's arguments, its type picks which chat list the repository supplies, and updateAdapter
 * rebuilds the rows from that list. EventBus is registered in onCreateView and unregistered in
 * onDestroyView. In between, main-thread events either rebuild the whole list or redraw a single
 * row found by its rank in the folder. A row's context action opens a popup handled by
 * HubPopupMenuListener, which calls back into the view model or the confirm dialogs here.
 */
package app.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.hubs.HubsActivity
import org.greenrobot.eventbus.ThreadMode
import sa.bj.ChatContextAdapter
import sa.sellerix.folderType
import sa.sellerix.hubIds
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sa.lanbetec.ChatItem
import sa.lanbetec.HubConversation
import sa.belvitro.ChatManager
import app.dialogs.ConfirmActionDialog
import app.text.FragmentHost.FolderType
import messenger.events.ChatChangeEvent
import messenger.events.ChatIndexValue
import messenger.events.ChatPositionEvent
import messenger.events.ChatSelection
import messenger.events.ChatIndexHolder
import messenger.events.ChatsRangeEvent
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import messenger.events.ContactsUpdatedEvent.ContactChangeType
import messenger.events.FontSizeState
import messenger.events.ResetEvent
import sa.zalrefen.IconMenuPopup
import sa.miratra.createLazy
import sa.miratra.postToMainThread

class HubsFragment : Fragment() {

    /**
     * The cast runs on first access, so it throws unless the fragment is attached to a
     * HubsActivity at that moment.
     */
    val hubsActivity: HubsActivity by lazy { activity as HubsActivity }
    /**
     * Throws at first use unless the activity's presenter is set and implements ChatListActions.
     */
    val viewModel: ChatListActions by lazy { hubsActivity.presenter!! as ChatListActions }
    /**
     * These view lookups go through rootView, which stays null until onCreateView inflates the
     * layout.
     */
    private val recyclerView by createLazy { rootView?.findViewById<RecyclerView>(R.id.recycler_view) }
    private val progressBar by createLazy { rootView?.findViewById<ProgressBar>(R.id.progress) }
    val messageView by createLazy { rootView?.findViewById<TextView>(R.id.message) }
    /**
     * first throws NoSuchElementException if no folder's name equals the TYPE_FRAGMENT argument,
     * for example when the fragment was built without createForFolder.
     */
    val hubFolder: HubFolder by lazy { App.getConfig().foldersManager.hubFolders.first { it.name == arguments?.get("TYPE_FRAGMENT") } }
    val folderType: FolderType by lazy { hubFolder.folderType }
    /**
     * The provider object is the lazy initializer, so the data hub is read only when the
     * repository is first needed.
     */
    val chatRepository: ChatManager by lazy(HubRepositoryProvider)

    private var rootView: View? = null
    private var adapter: ChatContextAdapter? = null
    /**
     * Seeded from the folder's hub ids in onCreateView and handed to chatFolderRank to locate a
     * chat's row.
     */
    private var expandedChatIds: Set<Int> = emptySet()

    companion object {
        // Use this rather than the bare constructor, because hubFolder resolves the folder from
        // the TYPE_FRAGMENT argument set here.
        fun createForFolder(folderName: String): Fragment {
            val fragment = HubsFragment()
            val args = Bundle()
            args.putString("TYPE_FRAGMENT", folderName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The four fixed folder types map to prebuilt repository lists, and any other type asks the
     * repository for the chats in hubFolder.
     */
    fun filteredChats(): List<ChatItem> =
        when (folderType) {
            FolderType.ALL -> chatRepository.wrappedChats
            FolderType.PRIVATE -> chatRepository.visibleChatModels
            FolderType.GROUP -> chatRepository.regularChatModels
            FolderType.UNREAD -> chatRepository.unreadChatModels
            else -> chatRepository.getChatsInFolder(hubFolder)
        }

    private fun hideLoading() {
        // Guarded because it also runs from posted runnables that may fire after the fragment is
        // detached.
        if (isAdded) {
            progressBar?.visibility = View.INVISIBLE
            messageView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs later on the main thread. The flag chooses the unread-empty text, and otherwise the
     * generic no-chats text is shown.
     */
    fun postShowEmptyState(isUnreadChat: Boolean) {
        postToMainThread {
            if (isAdded) {
                messageView?.visibility = View.VISIBLE
                progressBar?.visibility = View.INVISIBLE
                messageView?.setText(if (isUnreadChat) R.string.tab_layout_unread_empty else R.string.you_have_no_chats)
            }
        }
    }

    fun postHideLoading() = postToMainThread { hideLoading() }

    fun setupRecyclerView() {
        // The spinner stays until onStart or a non-empty updateAdapter hides it.
        progressBar?.visibility = View.VISIBLE
        recyclerView?.apply {
            setHasFixedSize(true)
            // With no item animator, notifyItemChanged redraws rows without a change animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(hubsActivity)
        }
        val mAdapter = ChatContextAdapter(
            object : ChatContextAdapter.ChatContextListener {
                override fun onChatContextAction(chat: HubConversation, anchor: View) {
                    val removeFromHubId = R.id.action_pin
                    val isOwner = chat.isOwner
                    // A chat counts as a group only if it is neither private nor local. Params
                    // also need ownership, so an owner of a private chat sees neither leave nor
                    // params.
                    val isGroup = !chat.isPrivate && !chat.isLocal
                    val canSetParams = isOwner && isGroup
                    IconMenuPopup().showMenu(
                        anchor,
                        R.menu.hub_popup_menu,
                        mapOf(
                            Pair(R.id.action_leave_hub, isGroup),
                            Pair(R.id.action_set_hub_params, canSetParams)
                        ),
                        mapOf(
                            Pair(removeFromHubId, if (chat.isVisible) R.string.unpin_chat else R.string.pin_chat)
                        ),
                        mapOf(
                            Pair(removeFromHubId, if (chat.isVisible) R.drawable.ic_push_pin else R.drawable.ic_push_pin_blue)
                        ),
                        listener = HubPopupMenuListener(
                            hubsFragment = this@HubsFragment,
                            chat = chat
                        )
                    )
                }
            })

        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Scrolls only when no layout pass is running and the user is not scrolling.
                // Posting pushes the scroll past the current adapter update.
                if (recyclerView?.isComputingLayout != true && isIdle()) {
                    recyclerView?.post { scrollToTop(this@HubsFragment) }
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // A moved row is followed only when its new position is not already fully on
                // screen.
                if (recyclerView?.isComputingLayout != true && isIdle() && !isItemVisibleAt(toPosition)) {
                    recyclerView?.post { scrollToPosition(this@HubsFragment, toPosition) }
                }
            }
        })
        adapter = mAdapter
        recyclerView?.adapter = mAdapter
    }

    private fun scrollToTop(fragment: HubsFragment) {
        fragment.recyclerView?.smoothScrollToPosition(0)
    }

    private fun scrollToPosition(fragment: HubsFragment, position: Int) {
        fragment.recyclerView?.smoothScrollToPosition(position)
    }

    fun isItemVisibleAt(position: Int): Boolean {
        // Only fully visible rows count, so a row cut off at either edge gives false. With no rows
        // both ends are -1, so no real position matches.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return false
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        return position in firstVisible..lastVisible
    }

    fun isIdle(): Boolean {
        // A missing recyclerView yields false, so the observer never scrolls without a view.
        return recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE
    }

    fun updateAdapter() {
        val start = System.currentTimeMillis()
        val adapter = adapter
        if (adapter != null) {
            // Drop duplicate chats, keeping the first occurrence of each local id
            val seen = HashSet<Int>()
            val chatsList = ArrayList<ChatItem>()
            // Filtering keeps the first occurrence of each id. For example, chats with ids 5, 7, 5
            // become rows 5 and 7.
            for (chat in filteredChats()) {
                if (seen.add(chat.localId)) chatsList.add(chat)
            }
            adapter.updateChats(chatsList)
            // The empty-state message goes once the list has rows.
            if (chatsList.isNotEmpty()) hideLoading()
        }
        // Logs the folder name and the rebuild time in milliseconds, even when there was no
        // adapter to update.
        LLog.d("HubsFragment update delta: ${hubFolder.name} ${System.currentTimeMillis() - start}")
    }

    fun updateChatItem(chat: HubConversation?, updateMessage: Boolean = false) {
        if (chat == null) return
        // -1 means the chat is not in this folder's list, so nothing is redrawn.
        val chatIndex = viewModel.chatFolderRank(chat, folderType, expandedChatIds)
        if (chatIndex != -1) {
            chat.lastMessage?.also {
                // The message binding is refreshed only on request, which onUpdateContacts asks
                // for when a sender changes.
                if (updateMessage) it.refreshBinding()
            }
            adapter?.notifyItemChanged(chatIndex)
        }
    }

    fun confirmDeleteHub(chatLocalId: Int, name: String) {
        // Shown on the activity's fragment manager. The title embeds the hub name, and the DELETE
        // key and chat id go along with it.
        ConfirmActionDialog().showDialog(
            hubsActivity.supportFragmentManager,
            getString(R.string.delete_hub_title_s, name),
            R.string.action_delete,
            "DELETE",
            chatLocalId
        )
    }

    fun confirmLeaveHub(chatLocalId: Int, name: String) {
        // Same dialog as delete, but with the leave title, the leave action label and the LEAVE
        // key.
        ConfirmActionDialog().showDialog(
            hubsActivity.supportFragmentManager,
            getString(R.string.leave_hub_title_s, name),
            R.string.action_leave,
            "LEAVE",
            chatLocalId
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView. That pairing matters because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this@HubsFragment)
        // Set before setupRecyclerView so that row lookups in updateChatItem use this folder's
        // ids.
        expandedChatIds = hubFolder.hubIds
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false)
        setupRecyclerView()
        return rootView
    }

    /**
     * A deletion rebuilds the whole list rather than removing one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteChatOnIndex(event: ChatIndexValue) = updateAdapter()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this@HubsFragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageFontSizeChanged(event: FontSizeState) {
        // Font size changes affect every bound row, so all of them are redrawn.
        adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // The empty-state text is chosen before the rebuild. The unread variant appears only for
        // the default folder that shows only unread chats.
        if (filteredChats().isNotEmpty()) {
            postHideLoading()
        } else postShowEmptyState(hubFolder.isDefault && hubFolder.isOnlyUnread)
        updateAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChanged(event: ResetEvent) {
        // A reset event redraws all rows without rebuilding the list.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatAvatar(event: ChatSelection) = updateChatItem(event.chat)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatByIndex(event: ChatIndexHolder) = updateChatItem(event.chat)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatUnreadMessagesCount(event: ChatPositionEvent) = updateAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatsEvent(event: ChatChangeEvent?) = updateAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatsRange(event: ChatsRangeEvent) = updateAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: ContactHolder) = updateChatItem(event.contact.listener)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        // Only UPDATE changes are handled. Of the chats that involve the changed contacts, only
        // group chats whose last message came from them get the row and message binding refreshed.
        if (event.type == ContactChangeType.UPDATE) {
            for (chat in chatRepository.getChatsWithContact(event.contacts)) {
                if (chat.isGroup && chat.lastMessage != null && chat.lastMessage?.senderSource == event.contacts) {
                    updateChatItem(chat, true)
                }
            }
        }
    }
}
