/*
 * Shows the pinned messages of one hub in a vertical list, and lets the user pin or unpin all of
 * that hub's messages after a confirmation dialog. onRestoreState builds the list and asks the
 * presenter to load pins for the hub, and the presenter answers through showMessages. The menu
 * items open a BiometricDialog under a fixed tag. onAttachFragment then binds the confirm action
 * by that tag, so the action is bound again whenever the dialog fragment is attached, including
 * when the fragment manager re-attaches it.
 */
package com.t1.android.view.activity.pins

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.Hub
import com.app.core.generated.Message
import com.silarc.android.R
import com.t1.android.App
import sa.rh.AbstractRecyclerAdapter
import app.dialogs.BiometricDialog
import app.text.ChatExtras
import sa.oj.PinAdapter
import sa.dorvatra.PinnedHubActions
import sa.dorvatra.PinnedMessagesView
import app.activity.BaseActivity

class PinsActivity : BaseActivity<PinnedHubActions>(), PinnedMessagesView, AbstractRecyclerAdapter.OnItemClickListener<Message> {

    lateinit var recyclerView: RecyclerView
    private lateinit var pinsAdapter: PinAdapter

    override fun getLayoutId() = R.layout.activity_pins

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        setTitle(getString(R.string.pins_title))

        recyclerView = findViewById(R.id.pinsRecycler)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)

        pinsAdapter = PinAdapter(this)
        recyclerView.adapter = pinsAdapter

        // The hub is looked up from the intent's chat local id at this point, and the results come
        // back through showMessages.
        presenter.loadPinnedMessages(this.hub)
    }

    override fun showMessages(messages: List<Message>) {
        // Clearing first makes each call replace the list rather than append to it, so a reload
        // never duplicates rows; an empty list leaves the screen empty.
        pinsAdapter.clearItems()
        pinsAdapter.addItems(messages)
    }

    override fun onItemClicked(item: Message) {

    }

    fun showSelectAllDialog() {
        BiometricDialog()
            .showDialog(supportFragmentManager, R.string.attention, R.string.pin_all_menu, R.string.action_ok, TAG_SELECT_ALL)
    }

    fun showUnselectAllDialog() {
        BiometricDialog()
            .showDialog(
                supportFragmentManager,
                R.string.attention,
                R.string.unpin_all_menu,
                R.string.action_ok,
                TAG_UNSELECT_ALL
            )
    }


    /**
     * Confirm listeners are lambdas held only by the dialog instance, so they are set on attach
     * rather than when the dialog is created; this also covers dialogs that the fragment manager
     * re-attaches after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (null != fragment.tag) {
            val tag = fragment.tag
            if (tag != null) {
                when (tag) {
                    // Each tag matches the one passed in showSelectAllDialog or
                    // showUnselectAllDialog; fragments with any other tag fall through untouched.
                    TAG_UNSELECT_ALL -> {
                        (fragment as BiometricDialog).setOnConfirmListener {
                            presenter.unpinHubMessages(hub)
                        }
                        return
                    }
                    TAG_SELECT_ALL -> {
                        (fragment as BiometricDialog).setOnConfirmListener {
                            presenter.pinHubMessages(hub)
                        }
                        return
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pins_view_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled branch returns true from the function itself, so only unknown items reach
        // the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_select_all -> {
                showSelectAllDialog()
                return true
            }
            R.id.action_unselect_all -> {
                showUnselectAllDialog()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Computed on every access, so confirm actions use the hub as it is stored at the moment they
     * run.
     */
    val hub: Hub
        get() {
            val dataHub = App.getDataHub()
            // The local id must match a stored hub; if the lookup returns null, the !! operator
            // throws NullPointerException.
            val hubConversationDbModel = dataHub.hubs.getHubByLocalId(ChatExtras.getChatLocalId(this))!!
            return hubConversationDbModel.hub
        }

    companion object {
        const val TAG_UNSELECT_ALL = "TAG_UNSELECT_ALL"
        const val TAG_SELECT_ALL = "TAG_SELECT_ALL"
    }
}
