/*
 * Lets the user pick one chat from a filterable list and returns that chat's local id to the
 * caller as the activity result. The presenter supplies filter chips through showFilters and chat
 * rows through showChats, and both are applied on the main thread. FilterView reports chip toggles
 * back through addFilter and removeFilter, which pass them to the presenter. EventBus chat and
 * contact events redraw the current rows and refresh the chips.
 */
package com.t1.android.view.activity.chatselection

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.logic.entity.Chat
import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.view.widget.FilterView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.activity.BaseActivity
import sa.bj.ChatListAdapter
import sa.bj.ChatListEntry
import sa.midatec.ChatFilterContract
import sa.midatec.ChatFilterView
import messenger.events.ChatChangeEvent
import messenger.events.ContactsUpdatedEvent
import sa.miratra.createLazy
import sa.miratra.postToMainThread

class SelectChatSingleActivity : BaseActivity<ChatFilterContract>(), FilterView.OnFilterSelectedListener, ChatFilterView {
    override fun getLayoutId(): Int = R.layout.activity_select_chat_single
    private val recyclerView: RecyclerView by createLazy { findViewById(R.id.recycler_view) }
    private val filterView: FilterView by createLazy { findViewById(R.id.filter) }
    private val progressBar: ProgressBar by createLazy { findViewById(R.id.progress) }
    /**
     * The bound reference sends every row tap to onChatClicked.
     */
    private val chatAdapter: ChatListAdapter by createLazy {
        ChatListAdapter(::onChatClicked)
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun addFilter(filter: CustomFilter) {
        presenter.addFilter(filter)
    }

    override fun removeFilter(filter: CustomFilter) {
        presenter.removeFilter(filter)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.to_send_to)
        // The progress bar stays visible until the first showChats call, which hides it even when
        // the list is empty.
        progressBar.visibility = View.VISIBLE
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = chatAdapter
        // Registers this activity so that chip toggles arrive in addFilter and removeFilter.
        filterView.setOnFilterSelectedListener(this)
    }

    override fun showFilters(filters: List<ColorLetterFilter>) {
        postToMainThread {
            filterView.setFilters(filters)
        }
    }

    // Returns the local id of the picked chat to the caller.
    private fun onChatClicked(chatItem: Chat?) {
        // A null chat is ignored and the activity stays open.
        if (chatItem != null) {
            val result = Intent()
            // Callers must read the chosen chat under the "chat_local_id" key.
            result.putExtra("chat_local_id", chatItem.getLocalId())
            // RESULT_OK is set only here; leaving any other way keeps Android's default result,
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onUpdateChat(event: ChatChangeEvent?) {
        // Redraws every row from the adapter's current items and then rebuilds the chips.
        chatAdapter.notifyDataSetChanged()
        filterView.refreshFilters()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        chatAdapter.notifyDataSetChanged()
        // Only DELETE, ADD and UPDATE changes refresh the chips; any other change type only
        // redraws the rows.
        when (event.changeType) {
            ContactsUpdatedEvent.ContactChangeType.DELETE, ContactsUpdatedEvent.ContactChangeType.ADD, ContactsUpdatedEvent.ContactChangeType.UPDATE -> filterView.refreshFilters()
            else -> {}
        }
    }

    override fun showChats(chats: List<ChatListEntry>) {
        postToMainThread {
            // Swaps in the new list and hides the loading indicator in one main-thread step.
            chatAdapter.setItems(chats)
            progressBar.visibility = View.GONE
        }
    }
}
