/*
 * Lets the user pick chats for a folder by filter chip and search text, and shows the picked chats
 * in a GroupView. The filter state lives in the presenter. Each chip sets it, then
 * reloadChatsAsync runs loadChatItems in the background, which asks the presenter for matching
 * chats and posts them back to the view for display. Removing a chat from the GroupView calls back
 * into onHolderAction, which toggles that chat in the presenter.
 */
package sa.zenvenia

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import com.google.android.material.chip.Chip
import com.silarc.android.R
import com.t1.android.view.activity.settings.folders.FoldersPresenter
import com.t1.android.view.widget.AppRecyclerView
import com.t1.android.view.widget.GroupView
import sa.yi.ChatSelectionAdapter
import app.fragment.BaseFragment
import core.entity.GroupViewItemHolder as Avatar
import sa.lanbetec.HubConversation as Chat
import sa.lanbetec.ItemType
import sa.filters.ChatFilter
import sa.zalrefen.HolderActionListener
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.beldelix.ViewUtils

/**
 * Implements HolderActionListener so the fragment can register itself as the GroupView's remove
 * listener.
 */
class SelectChatsFragment : BaseFragment<FoldersPresenter>(), HolderActionListener {

    companion object {

        fun create() = SelectChatsFragment()
    }

    private var contactsChip: Chip? = null
    private var chatsChip: Chip? = null
    private var allChip: Chip? = null
    private var chatsRecyclerView: AppRecyclerView? = null
    private var searchView: SearchView? = null
    private var groupView: GroupView? = null

    private var chatListAdapter: ChatSelectionAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_select_chats

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contactsChip = view.findViewById(R.id.chipContacts)
        chatsChip = view.findViewById(R.id.chipChats)
        allChip = view.findViewById(R.id.chipAll)
        chatsRecyclerView = view.findViewById(R.id.rvSelect)
        searchView = view.findViewById(R.id.search)
        groupView = view.findViewById(R.id.group)

        // updateSelectedView is passed to the adapter as a callback. Because it posts to the main
        // thread, it may be invoked from any thread.
        chatListAdapter = ChatSelectionAdapter(presenter, ::updateSelectedView)
        chatsRecyclerView?.adapter = chatListAdapter

        allChip?.setOnClickListener {
            presenter.setChatFilter(ChatFilter.ALL)
            reloadChatsAsync()
        }

        chatsChip?.setOnClickListener {
            presenter.setChatFilter(ChatFilter.CHATS)
            reloadChatsAsync()
        }

        contactsChip?.setOnClickListener {
            presenter.setChatFilter(ChatFilter.CONTACTS)
            reloadChatsAsync()
        }

        searchView?.let {
            ViewUtils.setSearchQueryListener(it) {
                reloadChatsAsync()
            }
        }

        groupView?.setOnGroupRemoveListener(this)

        reloadChatsAsync()
    }

    override fun onHolderAction(holder: Avatar) {
        // Only chat items are handled, and the cast below relies on this check.
        if (holder.type != ItemType.Chat) return

        presenter.toggleChat(holder.item as Chat)

        // The whole list is redrawn because the toggled chat's row position is not looked up here.
        chatListAdapter?.notifyDataSetChanged()
    }

    private fun loadChatItems() {
        // Runs through runOnBackground. view?.post skips showing the result if the view is already
        // gone when filtering finishes.
        val items = presenter.filterChats(searchView?.query.toString())
        view?.post {
            showChatItems(items)
        }
    }

    private fun showChatItems(items: List<Chat>) {
        chatListAdapter?.setItems(items)

        // The GroupView is refreshed after every reload so it matches the presenter's selection.
        updateSelectedView()
    }

    private fun reloadChatsAsync() = runOnBackground(::loadChatItems)

    fun updateSelectedView() = postToMainThread(::updateGroupView)

    private fun updateGroupView() {
        // Cleared and refilled from the presenter on each call rather than updated item by item.
        groupView?.clear()
        groupView?.addChats(presenter.getSelectedChats())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        allChip?.setOnClickListener(null)
        chatsChip?.setOnClickListener(null)
        contactsChip?.setOnClickListener(null)
        searchView?.setOnQueryTextListener(null)
        groupView?.setOnGroupRemoveListener(null)

        allChip = null
        chatsChip = null
        contactsChip = null
        searchView = null
        chatsRecyclerView = null
        groupView = null

        chatListAdapter = null
    }
}
