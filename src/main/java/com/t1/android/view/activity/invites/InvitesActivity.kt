/*
 * Shows the user's invite codes in a list with pull-to-refresh, text search, a status filter and a
 * popup of actions for each invite, while the presenter from requirePresenter() does the data
 * work. Views are wired in onRestoreState. The presenter sends results back through showInvites
 * and the toast methods, and a ViewStateSwitcher chooses between the list, the progress view and
 * the message view. Create and revoke confirmations are told apart by fragment tag, and
 * onAttachFragment attaches their confirm listeners. Search text and status filter are stored on
 * the presenter, and each change is followed by filterInvites().
 */
package com.t1.android.view.activity.invites

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.dorrevex.InviteAdapter
import sa.dorrevex.InviteListener
import sa.teldano.ChatLauncher
import app.dialogs.BiometricDialog
import app.dialogs.QrCodeDialog
import messenger.events.ContactsUpdatedEvent
import sa.lanbetec.HubConversation
import sa.jalvono.InvitesContract
import sa.jalvono.InvitesView
import sa.dd.LockManager
import sa.priritec.InviteItem
import sa.priritec.InviteItem.InviteStatus
import androidx.appcompat.widget.PopupMenu
import sa.zalrefen.IconMenuPopup
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher
import androidx.core.app.ShareCompat
import shared.core.Toaster
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import sa.beldelix.ViewUtils

/**
 * Serves as the adapter's InviteListener, the pull-to-refresh listener and the presenter's
 * InvitesView, so callbacks from all three arrive here.
 */
class InvitesActivity : BaseActivity<InvitesContract>(), InviteListener,
    SwipeRefreshLayout.OnRefreshListener, InvitesView {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: InviteAdapter
    private lateinit var switcher: ViewStateSwitcher
    /**
     * Unlike the other lateinit views, this is assigned in onCreateOptionsMenu, so
     * onOptionsItemSelected depends on the options menu having been created first.
     */
    private lateinit var searchView: SearchView

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.activity_invites

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * Assigns every lateinit field except searchView, so code that reads those fields must run
     * after this method.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        refreshLayout = findViewById(R.id.refresh)
        recyclerView = findViewById(R.id.recycler_view)
        setTitle(R.string.navigation_drawer_invites)
        adapter = InviteAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener(this)

        // EMPTY and NOT_FOUND share R.id.message and differ only in their text. The switcher
        // starts in LOADING and stays there until showInvites picks a state.
        val states = ArrayList<ViewStateSwitcher.StateEntry>()
        states.add(ViewStateSwitcher.StateEntry(ViewState.DATA, R.id.recycler_view))
        states.add(ViewStateSwitcher.StateEntry(ViewState.LOADING, R.id.progress))
        states.add(ViewStateSwitcher.StateEntry(ViewState.EMPTY, R.id.message, R.string.invite_list_empty))
        states.add(ViewStateSwitcher.StateEntry(ViewState.NOT_FOUND, R.id.message, R.string.not_found))
        switcher = ViewStateSwitcher(this, states, ViewState.LOADING)

        // The floating button never creates an invite directly; it only opens the confirmation
        // dialog.
        findViewById<View>(R.id.fab).setOnClickListener { view -> onAddInviteClick(this, view) }
    }

    /**
     * Pull-to-refresh asks the presenter to reload, and showInvites turns the spinner off when
     * results arrive.
     */
    override fun onRefresh() {
        requirePresenter().registerListener()
    }

    /**
     * The tag "CREATE_INVITE" must match the branch in onAttachFragment, or confirming the dialog
     * does nothing.
     */
    fun showCreateInviteDialog() {
        BiometricDialog().showConfirmation(
            supportFragmentManager, R.string.create_invite_code_answer,
            R.string.action_ok, "CREATE_INVITE"
        )
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Untagged fragments are ignored. Any fragment with one of these two tags is cast to
        // BiometricDialog, so these tags must not be reused for other fragment types.
        val tag = fragment.tag ?: return
        when (tag) {
            "CREATE_INVITE" ->
                (fragment as BiometricDialog).setOnConfirmListener { os -> onCreateInviteResult(this, os) }
            "REVOKE_INVITE" ->
                (fragment as BiometricDialog).setOnConfirmListener { os -> onRevokeInviteResult(this, os) }
        }
    }

    override fun onItemClick(invite: InviteItem, anchor: View) {
        // Revoked invites get no menu at all.
        if (invite.status === InviteStatus.REVOKED) return
        // Menu items that do not apply to the invite's current status are disabled
        val enabled = LinkedHashMap<Int, Boolean>()
        // A CREATED invite disables copy_id and add_to_contact. An ACTIVATED invite disables QR
        // code, the three share items and copy. Any other status leaves the map empty.
        when (invite.status) {
            InviteStatus.CREATED -> {
                enabled[R.id.copy_id] = false
                enabled[R.id.add_to_contact] = false
            }
            InviteStatus.ACTIVATED -> {
                enabled[R.id.qr_code] = false
                enabled[R.id.share_android] = false
                enabled[R.id.share_ios] = false
                enabled[R.id.share_desktop] = false
                enabled[R.id.copy] = false
            }
            else -> {}
        }

        val popup = IconMenuPopup()
        popup.showMenu(anchor, R.menu.invite_popup_menu, enabled,
            listener = object : IconMenuPopup.MenuItemClickListener {
                override fun onItemClick(id: Int) {
                    when (id) {
                        // Errors from this request come back through showSendError.
                        R.id.add_to_contact -> requirePresenter().sendInvite(invite)
                        // The Android text takes one argument, a download URL built with the
                        // invite code. The iOS text below takes only the code, and the desktop
                        // text takes the Windows URL, the Mac URL and then the code, so each
                        // string resource must accept its arguments in that order.
                        R.id.share_android -> shareText(
                            String.format(
                                App.getInstance().getString(R.string.invite_send_text_android),
                                AppConfig.buildDownloadUrl("android", invite.inviteCode)
                            )
                        )
                        R.id.share_ios -> shareText(
                            String.format(
                                App.getInstance().getString(R.string.invite_send_text_ios),
                                invite.inviteCode
                            )
                        )
                        R.id.share_desktop -> shareText(
                            String.format(
                                App.getInstance()
                                    .getString(R.string.invite_send_text_desktop),
                                AppConfig.buildDownloadUrl("deskwin", null),
                                AppConfig.buildDownloadUrl("deskmac", null),
                                invite.inviteCode
                            )
                        )
                        // The invite code is passed as the extra dialog argument, and
                        // onRevokeInviteResult reads it back as os[0].
                        R.id.revoke -> BiometricDialog().showConfirmation(
                            supportFragmentManager, R.string.action_invite_revoke,
                            R.string.action_revoke, "REVOKE_INVITE",
                            invite.inviteCode
                        )
                        R.id.qr_code -> {
                            val qrDialog = QrCodeDialog()
                            qrDialog.showInvite(supportFragmentManager, invite)
                        }
                        // The toast appears only when the clipboard copy reports success.
                        R.id.copy -> if (AndroidUtilities.copyTextToClipboard(invite.inviteCode)) {
                            Toaster.showCopyToClipboardComplete()
                        }
                        R.id.copy_id -> if (AndroidUtilities.copyTextToClipboard(invite.userId)) {
                            Toaster.showCopyToClipboardComplete()
                        }
                    }
                }
            })
    }

    /**
     * A link target takes priority over a link state. When both are null, nothing happens.
     */
    override fun onAvatarClick(invite: InviteItem?) {
        if (invite == null) return
        if (invite.linkTarget != null) {
            Navigator.startRecipient(this, invite.linkTarget.remoteId)
        } else if (invite.linkState != null) {
            Navigator.startContactProfileInNewTask(this, invite.linkState.userId)
        }
    }

    override fun showErrorMessage(@StringRes error: Int) {
        Toaster.showToast(error)
    }

    override fun showInviteCreated() {
        Toaster.showToast(R.string.invite_created_success)
    }

    override fun showSendError() {
        Toaster.showToast(R.string.error_add_contact)
    }

    /**
     * The spinner stops in every case. An empty list gives NOT_FOUND when isSearch is true and
     * EMPTY when it is false, and a non-empty list gives DATA.
     */
    override fun showInvites(invites: List<InviteItem>, isSearch: Boolean) {
        refreshLayout.isRefreshing = false
        switcher.requestState(if (invites.isEmpty()) {
            if (isSearch) ViewState.NOT_FOUND else ViewState.EMPTY
        } else ViewState.DATA)

        adapter.setInvites(invites)
    }

    override fun openChat(chat: HubConversation) {
        ChatLauncher.openChat(this, chat)
    }

    /**
     * Checks in order: the link target's remoteId, then the link state, which opens its existing
     * chat when listener is set and otherwise connects by its userId, then the invite's own
     * userId. When all are null, nothing happens.
     */
    override fun onCallClick(invite: InviteItem?) {
        if (invite == null) return
        if (invite.linkTarget != null) {
            requirePresenter().connectHub(invite.linkTarget.remoteId)
        } else if (invite.linkState != null) {
            if (invite.linkState.listener == null) {
                requirePresenter().connectHub(invite.linkState.userId)
            } else {
                ChatLauncher.openChat(this, invite.linkState.listener)
            }
        } else if (invite.userId != null) {
            requirePresenter().connectHub(invite.userId)
        }
    }

    override fun onInviteRemoved() {
        Toaster.showToast(R.string.invite_revoked_success)
    }

    override fun showRemoveError() {
        Toaster.showToast(R.string.error_revoke_invite)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.invite, menu)
        searchView = menu.findItem(R.id.action_search).actionView as SearchView

        // A non-empty request stored on the presenter is put back into the search view after a 10
        // ms post, which runs after this method returns.
        val query = requirePresenter().request
        if (!query.isNullOrEmpty()) {
            searchView.postDelayed({ restoreSearchQuery(this) }, 10)
        }
        // Int.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        ViewUtils.applySearchViewStyle(searchView)
        searchView.setOnCloseListener { onSearchClosed(this) }
        // Both submitting and each keystroke store the query and filter again. Returning false
        // leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                requirePresenter().setRequest(query)
                requirePresenter().filterInvites()
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                requirePresenter().setRequest(query)
                requirePresenter().filterInvites()
                return false
            }
        })
        // The filter action view must be an ImageButton, or this cast throws.
        val filter = menu.findItem(R.id.filter).actionView as ImageButton
        filter.setImageResource(R.drawable.ic_filter_white)
        filter.background = null
        filter.setOnClickListener { view -> showFilterMenu(this, view) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When search is expanded, home collapses it and clears the query. Only when search is
        // already collapsed does home go back.
        if (item.itemId == android.R.id.home) {
            if (!searchView.isIconified) {
                searchView.isIconified = true
                searchView.setQuery(null, false)
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun shareText(text: String) {
        // LockManager is told of a system event before the share chooser opens.
        LockManager.getInstance().onSystemEvent()
        ShareCompat.IntentBuilder(this).setType("text/plain").setText(text).startChooser()
    }

    /**
     * Runs on the main thread. Only ADD changes trigger a reload, and other contact changes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        if (event.changeType == ContactsUpdatedEvent.ContactChangeType.ADD) {
            requirePresenter().registerListener()
        }
    }

    companion object {
        private fun restoreSearchQuery(activity: InvitesActivity) {
            // Passing true submits the query, so the listener's onQueryTextSubmit filters again.
            // The view is then expanded and loses focus.
            activity.searchView.setQuery(activity.requirePresenter().request, true)
            activity.searchView.isIconified = false
            activity.searchView.clearFocus()
        }

        private fun showFilterMenu(activity: InvitesActivity, anchor: View) {
            val menu = PopupMenu(activity, anchor)
            menu.inflate(R.menu.invite_filter)
            // The MenuBuilder cast that shows icons runs only when BuildVersion reports icon menus
            // as supported.
            if (BuildVersion.isIconMenuSupported()) {
                (menu.menu as androidx.appcompat.view.menu.MenuBuilder).setOptionalIconsVisible(true)
            }
            menu.setOnMenuItemClickListener { item -> onFilterMenuItemSelected(activity, item) }
            menu.show()
        }

        /**
         * Each choice stores a status, with null meaning no filter, then filters again. Handled
         * ids return true and anything else returns false.
         */
        private fun onFilterMenuItemSelected(activity: InvitesActivity, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_filter_active -> {
                    activity.requirePresenter().setInviteStatus(InviteStatus.ACTIVATED)
                    activity.requirePresenter().filterInvites()
                    return true
                }
                R.id.action_filter_created -> {
                    activity.requirePresenter().setInviteStatus(InviteStatus.CREATED)
                    activity.requirePresenter().filterInvites()
                    return true
                }
                R.id.action_filter_revoked -> {
                    activity.requirePresenter().setInviteStatus(InviteStatus.REVOKED)
                    activity.requirePresenter().filterInvites()
                    return true
                }
                R.id.action_no_filter -> {
                    activity.requirePresenter().setInviteStatus(null)
                    activity.requirePresenter().filterInvites()
                    return true
                }
            }
            return false
        }

        /**
         * Clears the stored query and shows the unfiltered list. Returning false lets SearchView
         * carry out its own close.
         */
        private fun onSearchClosed(activity: InvitesActivity): Boolean {
            activity.requirePresenter().setRequest("")
            activity.requirePresenter().filterInvites()
            return false
        }

        private fun onAddInviteClick(activity: InvitesActivity, view: View) {
            activity.showCreateInviteDialog()
        }

        /**
         * The dialog result array is ignored here.
         */
        private fun onCreateInviteResult(activity: InvitesActivity, os: Array<out Any?>) {
            activity.requirePresenter().createInviteCode()
        }

        private fun onRevokeInviteResult(activity: InvitesActivity, os: Array<out Any?>) {
            // os[0] is the invite code that the revoke menu item passed to showConfirmation.
            activity.requirePresenter().removeInvite(os[0] as String)
        }
    }
}
