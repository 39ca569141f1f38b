/*
 * Shows the user's delayed messages in a searchable list and opens one for editing when tapped.
 * The presenter pushes data back through showMessages and showSearchResults. Each of these refills
 * MessageSearchAdapter and asks ViewStateSwitcher which panel to show, starting from LOADING. Text
 * changes, submits and closing of the toolbar SearchView all go to presenter.searchMessages.
 * Several EventBus events make the presenter reload the list on the main thread. mAdapter and
 * mSwitcher are lateinit and are only set in setupRecyclerView, so the show methods must not run
 * before it.
 */
package com.t1.android.view.activity.messaging.delayed

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import org.greenrobot.eventbus.ThreadMode
import sa.rh.AbstractRecyclerAdapter
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import sa.xf.DelayedMessagesSearch
import sa.xf.DelayedMessagesView
import messenger.events.ChatChangeEvent
import messenger.events.ClearChatsEvent
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import messenger.events.MessageUpdateEvent
import messenger.events.ResetEvent
import sa.lanbetec.MessageItem
import sa.brisator.MessageSearchAdapter
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.ViewUtils
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher

class DelayedMessagesActivity : BaseActivity<DelayedMessagesSearch>(), DelayedMessagesView,
    AbstractRecyclerAdapter.OnItemClickListener<MessageItem>, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener {

    /**
     * The view is looked up on first access, so that access has to come after the layout is
     * inflated; setupRecyclerView is where it is first touched.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    lateinit var mAdapter: MessageSearchAdapter

    lateinit var mSwitcher: ViewStateSwitcher

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.action_delayed_messages)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Only LOADING, EMPTY and NOT_FOUND get entries, and EMPTY and NOT_FOUND share the
        // R.id.message view with different strings; DATA, which the show methods also request, has
        // no entry here.
        mSwitcher = ViewStateSwitcher(
            this,
            arrayListOf(
                ViewStateSwitcher.StateEntry(ViewState.LOADING, R.id.progress),
                ViewStateSwitcher.StateEntry(
                    ViewState.EMPTY, R.id.message, R.string.no_results_delayed_messages
                ),
                ViewStateSwitcher.StateEntry(
                    ViewState.NOT_FOUND, R.id.message, R.string.error_message_not_found
                )
            ),
            ViewState.LOADING
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = MessageSearchAdapter(this)
        recyclerView.adapter = mAdapter
    }

    override fun getLayoutId() = R.layout.activity_delayed_messages

    /**
     * Returning false leaves SearchView's own handling in place; every keystroke, including
     * clearing to "", triggers a search.
     */
    override fun onQueryTextChange(newText: String) = false.also { presenter.searchMessages(newText) }

    override fun onQueryTextSubmit(query: String) = false.also { presenter.searchMessages(query) }

    override fun onItemClicked(item: MessageItem) = Navigator.startEditDelayedMessage(this, item)

    override fun showMessages(messages: List<MessageItem>) {
        mAdapter.clearItems()
        mAdapter.addItems(messages)
        // For example, an empty list shows the no-delayed-messages text, while three items switch
        // to DATA.
        mSwitcher.requestState(if (messages.isEmpty()) ViewState.EMPTY else ViewState.DATA)
    }

    override fun showSearchResults(result: List<MessageItem>?, request: String?) {
        // Case order matters: any non-empty result wins; with no results, a null or "" request
        // means no search is active (EMPTY), but a request of "abc" gives NOT_FOUND. The state is
        // requested before the adapter gets the results.
        val state = when {
            !result.isNullOrEmpty() -> ViewState.DATA
            request.isNullOrEmpty() -> ViewState.EMPTY
            else -> ViewState.NOT_FOUND
        }
        mSwitcher.requestState(state)
        mAdapter.updateResults(result, request)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.maxWidth = Int.MAX_VALUE
        ViewUtils.applySearchViewStyle(searchView)
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        // A null or empty stored query leaves the search view collapsed.
        presenter.getRequest4()?.let { request ->
            if (request.isNotEmpty()) {
                // Restore the previous query once the search view has been laid out
                searchView.postDelayed({
                    // The query is read again when the delayed task runs rather than taken from
                    // the captured value; submit=true passes it through onQueryTextSubmit to the
                    // presenter again, and isIconified=false expands the view.
                    searchView.setQuery(presenter.getRequest4(), true)
                    searchView.isIconified = false
                }, 100)
            }
        }
        return true
    }

    /**
     * Closing the search passes null to searchMessages; returning false lets SearchView clear and
     * collapse as usual.
     */
    override fun onClose() = false.also { presenter.searchMessages(null) }

    /**
     * Whatever the method names say, each of these event types simply triggers a full reload of
     * the delayed messages.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onNeedSyncMessageTime(event: ClearChatsEvent) = presenter.loadDelayedMessages()

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChanged(event: ResetEvent) = presenter.loadDelayedMessages()

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onUpdateChat(event: ChatChangeEvent) = presenter.loadDelayedMessages()

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: ContactHolder) = presenter.loadDelayedMessages()

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) = presenter.loadDelayedMessages()

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onChatMessageDeletedEvent(event: MessageUpdateEvent) {
        // Only this event reloads after a 500 ms delay instead of at once.
        Handler().postDelayed({ presenter.loadDelayedMessages() }, 500)
    }

    /**
     * The toolbar Up arrow acts like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressedDispatcher.onBackPressed()
        true
    } else
        super.onOptionsItemSelected(item)

}
