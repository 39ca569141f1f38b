/*
 * A contacts screen that runs in one of two modes, chosen by the "SHARE_CONTACT" intent extra: a
 * plain list where a tap opens a contact and a long press shows a popup menu, or a selection mode
 * where checked contacts are added to a group held both in groupView and in the presenter.
 * onRestoreState wires the search box, the color filter and the tag filter to the presenter, and
 * the presenter answers through the ContactsView callbacks showContacts, showColors, showTags and
 * showError. Search queries go through a ContactTaskScheduler, which onDestroy cancels. Deleting a
 * contact goes through a BiometricDialog tagged "DELETE_USER", whose confirm and cancel callbacks
 * are attached in onAttachFragment. The single menu action either returns the selected group's ids
 * as the activity result in share mode or opens the contact directory.
 */
package com.t1.android.view.activity.contacts.contact.extended

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.silarc.android.R
import com.t1.android.view.activity.contacts.contact.ContactsActivity
import com.t1.android.view.widget.ColorFilterView
import com.t1.android.view.widget.ExpandableChipGroup
import com.t1.android.view.widget.GroupView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.prirenia.SelectableContactAdapter as SelectGroupAdapter
import app.activity.BaseActivity
import app.activity.Navigator
import sa.selviro.ContactColor
import app.contactlist.ContactListAdapter
import sa.galdato.ContactsPresenter
import sa.galdato.ContactsView
import app.dialogs.BiometricDialog
import messenger.events.ContactsUpdatedEvent
import core.entity.GroupViewItemHolder as Avatar
import sa.lanbetec.Contact
import sa.solrilin.ContactItem
import sa.scheduler.ContactTaskScheduler
import shared.core.Toaster
import sa.beldelix.ViewUtils
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher
import sa.uk.ViewStateSwitcher.StateEntry
import sa.zalrefen.HolderActionListener
import sa.zalrefen.IconMenuPopup

class ExtendedContactsActivity : BaseActivity<ContactsPresenter>(), ContactsView,
    HolderActionListener {

    /**
     * Read on first access and defaults to false when the extra is absent, so the mode is fixed
     * for the activity's lifetime.
     */
    private val isShareContact by lazy {
        getIntentExtraOrDefault("SHARE_CONTACT", false)
    }

    private val groupView: GroupView by lazy {
        findViewById(R.id.group)
    }

    val contactsRecycler: RecyclerView by lazy {
        findViewById(R.id.rvContacts)
    }

    val searchView: SearchView by lazy {
        findViewById(R.id.searchView)
    }

    val colorFilterView: ColorFilterView by lazy {
        findViewById(R.id.colorFilterView)
    }

    val resetColorsView: TextView by lazy {
        findViewById(R.id.tvResetColors)
    }

    val colorsContainer: LinearLayout by lazy {
        findViewById(R.id.llColorsContainer)
    }

    val tagsGroup: ExpandableChipGroup by lazy {
        findViewById(R.id.expandableChipGroup)
    }

    val tagSizeView: TextView by lazy {
        findViewById<TextView>(R.id.tvTagSize)
    }

    val resetTagsView: TextView by lazy {
        findViewById(R.id.tvResetTags)
    }

    val tagsContainer: LinearLayout by lazy {
        findViewById(R.id.llTagsContainer)
    }

    val addButton: FloatingActionButton by lazy {
        findViewById(R.id.fabAdd)
    }

    /**
     * The adapter type follows the mode: a selectable adapter that reports checks to setSelected
     * in share mode, otherwise a list adapter with click and long-click handlers. onHolderAction
     * casts to SelectGroupAdapter, so it relies on share mode.
     */
    private val adapter by lazy {
        if (isShareContact) {
            SelectGroupAdapter(::setSelected)
        } else {
            ContactListAdapter(::onClick, ::longClick)
        }
    }

    /**
     * Maps each ViewState to the view that shows it, with a text resource for the two empty
     * states. It starts in LOADING, so the progress view stays up until the first showContacts
     * call.
     */
    private val stateSwitcher: ViewStateSwitcher by lazy {
        ViewStateSwitcher(
            this, listOf(
                StateEntry(
                    ViewState.DATA,
                    R.id.rvContacts
                ),
                StateEntry(
                    ViewState.LOADING,
                    R.id.progress
                ),
                StateEntry(
                    ViewState.EMPTY,
                    R.id.tvEmpty,
                    R.string.you_have_no_contacts
                ),
                StateEntry(
                    ViewState.NOT_FOUND,
                    R.id.tvNotFound,
                    R.string.contacts_not_found
                )
            ), ViewState.LOADING
        )
    }
    /**
     * Pending search tasks are cancelled in onDestroy.
     */
    private val taskScheduler: ContactTaskScheduler by lazy {
        ContactTaskScheduler(this)
    }

    /**
     * Delete works on the contact's localId, while profile and QR verification work on its
     * remoteId.
     */
    private fun longClick(contact: Contact, view: View) {
        IconMenuPopup().showMenu(
            view,
            R.menu.contact_popup_menu,
            widthDp = 300,
            listener = object : IconMenuPopup.MenuItemClickListener {
                override fun onItemClick(id: Int) {
                    when (id) {
                        R.id.delete -> this@ExtendedContactsActivity.showDeleteDialog(contact.localId)
                        R.id.info -> {
                            Navigator.startContactProfile(
                                view.context,
                                contact.remoteId
                            )
                        }
                        R.id.scan_qr -> Navigator.startQrScanVerify(view.context, contact.remoteId)
                    }
                }
            }
        )
    }

    /**
     * Packs the presenter's group2 list under "message_remote_ids" and closes with RESULT_OK. It
     * is reached only from the menu action in share mode.
     */
    private fun finishWithResult() {
        val intent = Intent()
            .putStringArrayListExtra("message_remote_ids", requirePresenter().group2)

        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_extended_contacts

    /**
     * Updates the group chip view and the presenter's group together, so the two stay in step on
     * every check and uncheck.
     */
    private fun setSelected(contact: Contact, isSelected: Boolean) {
        if (isSelected) {
            groupView.addContact(contact)
            requirePresenter().addToGroup(contact)
        } else {
            groupView.removeItem(contact)
            requirePresenter().removeFromGroup(contact)
        }
    }

    /**
     * The "DELETE_USER" tag and the trailing localId are what onAttachFragment relies on: it
     * matches the tag and reads the first argument back as an Int.
     */
    private fun showDeleteDialog(localId: Int) {
        BiometricDialog()
            .show(
                supportFragmentManager,
                R.string.delete_peer_title,
                R.string.action_delete,
                "DELETE_USER",
                localId
            )
    }

    private fun onClick(contact: Contact) {
        ViewUtils.openContact(this, contact)
    }

    /**
     * Example: a user search that matches nothing gives NOT_FOUND and hides both filter bars. An
     * empty list the user did not request gives EMPTY, and each filter bar is shown only if it has
     * radio buttons or chips to offer.
     */
    override fun showContacts(contacts: List<ContactItem>, requestedByUser: Boolean) {
        adapter.setContacts(contacts)

        if (contacts.isNotEmpty()) {
            stateSwitcher.requestState(ViewState.DATA)
        } else {
            stateSwitcher.requestState(if (requestedByUser) ViewState.NOT_FOUND else ViewState.EMPTY)
        }

        // True only for an empty result the user asked for. In that case the filter bars are
        // hidden even when they have options.
        val isFilterApplied = requestedByUser && contacts.isEmpty()

        if (isFilterApplied) {
            colorsContainer.isVisible = false
        } else {
            colorsContainer.isVisible = colorFilterView.hasRadioButtons()
        }

        if (isFilterApplied) {
            tagsContainer.isVisible = false
        } else {
            tagsContainer.isVisible = tagsGroup.hasChips()
        }

    }

    /**
     * Also called when the delete dialog is cancelled, which rebinds the whole list.
     */
    override fun showError() {
        adapter.notifyDataSetChanged()
    }

    override fun showColors(colors: List<ContactColor>) {
        colorFilterView.setColors(colors)
    }

    /**
     * Read by onCreateMenu. invalidateOptionsMenu rebuilds the menu so that the directory item's
     * visibility follows this flag.
     */
    private var selectionEnabled: Boolean = false
    override fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        if (isShareContact) {
            // The group view reports chip removals to onHolderAction, and only share mode
            // registers this listener.
            groupView.setOnGroupRemoveListener(this)
            setTitle(R.string.contacts_title_share)
        } else {
            setTitle(R.string.action_contacts)
        }

        contactsRecycler.setHasFixedSize(true)
        contactsRecycler.adapter = adapter

        ViewUtils.applySearchViewStyle(searchView)
        // Every query change is handed to the scheduler, not sent straight to the presenter.
        ViewUtils.setSearchQueryListener(searchView) {
            taskScheduler.schedule {
                requirePresenter().filterByName(it)
            }
        }

        colorFilterView.setOnColorsSelectedListener {
            requirePresenter().filterByColor(it)
        }

        resetColorsView.setOnClickListener {
            colorFilterView.clearCheck()
        }

        tagsGroup.setOnSelectionChangedListener {
            requirePresenter().filterByTags(it)
        }
        resetTagsView.setOnClickListener {
            tagsGroup.clearSelection()
        }

        addButton.setOnClickListener {
            // Passes the current search text, which may be null, to the enter-id screen.
            Navigator.startEnterId(this, searchView.query?.toString())
        }

        addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_show_contact_directory) {
                    // In share mode the same item acts as "send" and ends the activity with the
                    // selected ids.
                    if (isShareContact) {
                        finishWithResult()
                    } else {
                        Navigator.startContactDirectory(
                            this@ExtendedContactsActivity,
                            searchView.query?.toString()
                        )
                    }
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
                inflater.inflate(R.menu.contacts_menu, menu)
                val directoryItem = menu.findItem(R.id.action_show_contact_directory)
                directoryItem?.setIcon(
                    if (isShareContact) R.drawable.ic_send else
                        R.drawable.ic_contact_directory_menu_light
                )
                // In share mode the send item is shown only while selection is enabled; in the
                // normal mode it is always shown.
                directoryItem?.isVisible = !isShareContact || selectionEnabled
            }
        })
    }

    override fun showMessage(resId: Int) {
        Toaster.showToast(resId)
    }

    /**
     * Runs when a chip is removed from the group view. It drops the contact from the presenter's
     * group and from the selectable adapter.
     */
    override fun onHolderAction(holder: Avatar) {
        with(holder.item as Contact) {
            requirePresenter().removeFromGroup(this)
            (adapter as SelectGroupAdapter).removeContact(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful ADD_FRIEND_ENTER_ID result with data is handled. A missing "MY_APP_ID"
        // extra adds nothing.
        if (data != null && resultCode == RESULT_OK) {
            when (requestCode) {
                ContactsActivity.Companion.Request.ADD_FRIEND_ENTER_ID -> {
                    data.getStringExtra("MY_APP_ID")?.let {
                        requirePresenter().addContact(it)
                    }
                }
            }
        }
    }

    /**
     * Called after the presenter adds a contact by id, and opens that contact's profile.
     */
    override fun onContactAdded(remoteId: String) {
        Navigator.startContactProfile(this, remoteId)
    }

    /**
     * Hooking the callbacks here, not at show time, attaches them to any fragment tagged
     * "DELETE_USER" whenever it attaches, including one the fragment manager restores.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        fragment.tag?.let { tag ->
            if (tag == "DELETE_USER") {
                (fragment as BiometricDialog)
                    .setOnConfirm {
                        // The first argument is the localId that showDeleteDialog passed to show.
                        requirePresenter().deleteContact(it[0] as Int)
                    }
                    .setOnCancel {
                            showError()
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops scheduled search tasks so none reach the presenter after the activity is gone.
        taskScheduler.cancel()
    }

    /**
     * EventBus delivers this event on the main thread. Any contacts update reloads the color and
     * tag filter options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        requirePresenter().loadFilterOptions()
    }

    override fun showTags(tags: List<String>) {
        tagsGroup.setChips(tags)
        // The tag counter shows how many tags are available, not how many are selected.
        tagSizeView.text = tags.size.toString()
    }
}
