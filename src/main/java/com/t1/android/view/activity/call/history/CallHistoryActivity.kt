/*
 * Shows a searchable, paged call history list. The presenter pushes calls grouped by Calendar keys
 * through displayCalls and clearCalls, which switch the visible state and feed the adapter on the
 * main thread. The EventBus subscribers for reset, contact, message, chat-clearing and call-status
 * events all force a presenter reload. When scrolling comes to rest near the end of the list, the
 * activity asks the presenter for another page, but only while no search query is set. The
 * options-menu SearchView sends every query change and close to presenter.search, and the up
 * button clears an active query before it lets the user leave.
 */
package com.t1.android.view.activity.call.history

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.MessageItem
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio2.CallActions
import app.activity.BaseActivity
import sa.cyrovo.CallHistoryPresenter
import sa.cyrovo.CallHistoryView
import app.calls.CallHistoryAdapter
import messenger.events.CallStatusHolder
import messenger.events.ClearChatsEvent
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import messenger.events.MessageEvent
import messenger.events.ResetEvent
import sa.beldelix.ViewUtils
import sa.miratra.postToMainThread
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher

/**
 * The activity shows the call history with a search field.
 *
 * Supported states: data, loading, empty and not found.
 * Use @property stateController to change the current state.
 */
class CallHistoryActivity : BaseActivity<CallHistoryPresenter>(), CallHistoryView {
    override fun getLayoutId(): Int = R.layout.activity_call_history
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val callsAdapter: CallHistoryAdapter by lazy {
        // A tap on a row passes the chat and its isSip flag, together with this activity, to
        // CallActions.onCallClicked.
        CallHistoryAdapter { chat, isSip -> CallActions.onCallClicked(this, chat, isSip) }
    }
    /**
     * Stays null until onCreateOptionsMenu runs, so every later use goes through safe calls.
     */
    private var searchView: SearchView? = null

    private val stateController: ViewStateSwitcher by lazy {
        // EMPTY and NOT_FOUND both use R.id.message and differ only in their text; the switcher
        // starts in LOADING until the first displayCalls.
        ViewStateSwitcher(
            this,
            arrayListOf(
                ViewStateSwitcher.StateEntry(ViewState.DATA, R.id.recycler_view),
                ViewStateSwitcher.StateEntry(ViewState.LOADING, R.id.progress),
                ViewStateSwitcher.StateEntry(ViewState.EMPTY, R.id.message, R.string.you_have_no_calls),
                ViewStateSwitcher.StateEntry(ViewState.NOT_FOUND, R.id.message, R.string.not_found)
            ),
            ViewState.LOADING
        )
    }

    /**
     * Like onSipCallStatusChanged further down, each of these handlers only calls
     * presenter.reload(true), delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChanged(event: ResetEvent) {
        presenter.reload(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: ContactHolder) {
        presenter.reload(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        presenter.reload(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageUpdatedEvent(event: MessageEvent) {
        presenter.reload(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedSyncMessageTime(event: ClearChatsEvent) {
        presenter.reload(true)
    }


    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(R.string.list_calls_title)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = callsAdapter

        // This scroll listener is the only place that starts paging.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                loadMoreIfNeeded(recyclerView, newState)
            }
        })
    }

    fun loadMoreIfNeeded(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs only once a fling or drag has
        // stopped.
        if (newState == 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val adapter = this.recyclerView.adapter
            val itemCount = adapter?.itemCount ?: 0
            val isAllLoaded = presenter.isAllLoaded()
            // This is true when the query is null or empty, so paging runs only on the unfiltered
            // list.
            val isFilteringActive = presenter.getRequest().isNullOrEmpty()

            if (!isAllLoaded && isFilteringActive) {
                // Load more when the user scrolls near the end of the list.
                // Check the last 30 positions
                val loadThreshold = itemCount - 30
                // With 100 items the threshold is 70, so resting with position 70 or later visible
                // asks for more. With fewer than 30 items the threshold is negative, so any idle
                // scroll asks.
                if (lastVisibleItemPosition >= loadThreshold) {
                    // Asks for 60 more entries and passes PreloadEndedLogger, which writes a debug
                    // log line when the presenter invokes it.
                    presenter.loadMore(60L, PreloadEndedLogger)
                }
            }
        }
    }

    override fun clearCalls() {
        postToMainThread {
            // Only the visible state changes here; the adapter keeps its rows until the next
            // displayCalls replaces them.
            stateController.requestState(ViewState.LOADING)
        }
    }

    override fun displayCalls(calls: Map<Calendar, List<MessageItem>>) {
        postToMainThread {
            // An empty map with no query shows EMPTY, an empty map for a query such as "abc" shows
            // NOT_FOUND, and any entries show DATA.
            val state = if (calls.isEmpty()) {
                if (TextUtils.isEmpty(presenter.getRequest())) {
                    ViewState.EMPTY
                } else {
                    ViewState.NOT_FOUND
                }
            } else {
                ViewState.DATA
            }
            stateController.requestState(state)
            // The adapter gets the map even when it is empty, which removes stale rows.
            callsAdapter.setCalls(calls)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.contacts, menu)
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Integer.MAX_VALUE lets the expanded search field fill the toolbar width.
        searchView?.setMaxWidth(Integer.MAX_VALUE)
        searchView?.let { ViewUtils.applySearchViewStyle(it) }


        // Closing the search resets the presenter query to null; returning false keeps
        // SearchView's default close behavior.
        searchView?.setOnCloseListener {
            presenter.search(null)
            false
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.search(query)
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                presenter.search(s)
                return false
            }
        })
        if (!presenter.getRequest().isNullOrEmpty()) {
            // Restore the active search query once the search view is laid out.
            searchView?.postDelayed({
                // Passing true submits the restored query, so the listener above runs the search
                // again; clearFocus keeps the keyboard hidden.
                searchView?.setQuery(presenter.getRequest(), true)
                searchView?.setIconified(false)
                searchView?.clearFocus()
            }, 10)
        }
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallStatusChanged(event: CallStatusHolder) {
        presenter.reload(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // With no query, up acts like back. With a query, it clears the text, collapses
                // the SearchView and consumes the event, so the screen stays open.
                if (presenter.getRequest().isNullOrEmpty()) {
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    searchView?.setQuery(null, false)
                    if (searchView != null && !searchView!!.isIconified) {
                        searchView?.setIconified(true)
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
