/*
 * onRestoreState sets up the drawer toggle, the drawer menu, the new-message button, and a pager
 * that starts with an empty HubFolderAdapter and is linked to the tabs. The presenter then fills
 * the screen through showFolders and showUnreadCount, and sends openChatSettings and errors.
 * Confirm dialogs come back through onActionConfirmed, keyed by tag, to delete or leave a hub.
 */
package com.t1.android.view.activity.hubs

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.app.core.generated.HubFolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.silarc.android.R
import app.activity.BaseActivity
import app.activity.Navigator
import app.chatlist.ChatListPresenter
import app.chatlist.ChatListView
import app.dialogs.ConfirmActionDialog
import sa.bj.HubFolderAdapter
import shared.core.Toaster

/**
 * Home screen: one chat list page (HubsFragment) per hub folder under the folder tabs, a button
 * for a new message and the drawer that reaches the other screens. Started by Navigator.startHubs
 * with the caller's name as a boolean extra (is_from_registration, is_from_backup ...).
 */
class HubsActivity : BaseActivity<ChatListPresenter>(), ChatListView, ConfirmActionDialog.ConfirmListener {

    /**
     * These views are looked up on first use, which must come after the layout is set.
     */
    private val drawer by lazy { findViewById<DrawerLayout>(R.id.hubs_drawer) }
    private val tabs by lazy { findViewById<TabLayout>(R.id.hubs_tabs) }
    private val pager by lazy { findViewById<ViewPager2>(R.id.hubs_pager) }
    private val newMessageButton by lazy { findViewById<FloatingActionButton>(R.id.hubs_fab) }
    private val navigation by lazy { findViewById<NavigationView>(R.id.hubs_navigation) }
    private val unreadView by lazy { findViewById<TextView>(R.id.toolbarSubtitle) }

    /**
     * Set in onRestoreState. showFolders called before it would fail, because the property is
     * still uninitialized.
     */
    private lateinit var folderAdapter: HubFolderAdapter

    private val drawerToggle by lazy {
        ActionBarDrawerToggle(this, drawer, R.string.hubs_drawer_open, R.string.hubs_drawer_close)
    }

    override fun getLayoutId(): Int = R.layout.activity_hubs

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.navigation_drawer_app_name)

        // The action bar's home button opens the drawer.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // As a drawer listener the toggle's icon follows the drawer. syncState sets its state for
        // a drawer that is already open or closed.
        drawer.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        // Returning true marks the item as handled. The drawer is closed before the next screen
        // starts.
        navigation.setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            openDrawerItem(item.itemId)
            true
        }

        newMessageButton.setOnClickListener { Navigator.startNewMessage(this) }

        // The folders arrive from the presenter; the pages are built from their names.
        folderAdapter = HubFolderAdapter(this, ArrayList())
        pager.adapter = folderAdapter
        // Titles are read from the adapter each time a tab is bound, so the tabs pick up names
        // once updateFolders runs.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = folderAdapter.getTitleAt(position)
        }.attach()
    }

    /**
     * Item ids not listed here do nothing.
     */
    private fun openDrawerItem(itemId: Int) {
        when (itemId) {
            R.id.nav_contacts -> Navigator.startContacts(this)
            R.id.nav_search -> Navigator.startSearch(this, false)
            R.id.nav_call_history -> Navigator.startCallHistory(this)
            R.id.nav_media -> Navigator.startMedia(this)
            R.id.nav_delayed_messages -> Navigator.startDelayedMessages(this)
            R.id.nav_invites -> Navigator.startInvites(this)
            R.id.nav_backups -> Navigator.startAllBackups(this)
            R.id.nav_training -> Navigator.startTrainingMain(this)
            R.id.nav_settings -> Navigator.startSettings(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class would take the home button for back.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes an open drawer instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun showFolders(folders: List<HubFolder>) {
        folderAdapter.updateFolders(folders)
        // A single folder needs no tabs.
        tabs.visibility = if (folders.size > 1) View.VISIBLE else View.GONE
    }

    override fun showUnreadCount(unreadChats: Int) {
        // Under the title: the toolbar's own subtitle would sit before the custom title view.
        unreadView.text = if (unreadChats > 0) getString(R.string.hubs_unread_chats, unreadChats) else null
        // A count of zero or less hides the line.
        unreadView.visibility = if (unreadChats > 0) View.VISIBLE else View.GONE
    }

    override fun openChatSettings(chatLocalId: Int) {
        Navigator.startHubAction(this, chatLocalId)
    }

    /**
     * The error text is not used: a generic toast is always shown.
     */
    override fun showError(error: String?) {
        Toaster.showUnknownError()
    }

    /**
     * Tags other than DELETE and LEAVE are ignored. itemId is passed on as the hub's id.
     */
    override fun onActionConfirmed(tag: String, itemId: Int) {
        when (tag) {
            "DELETE" -> requirePresenter().deleteHub(itemId)
            "LEAVE" -> requirePresenter().leaveHub(itemId)
        }
    }
}
