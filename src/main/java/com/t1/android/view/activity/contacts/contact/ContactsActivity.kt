/*
 * Shows the contact list in one of two modes, chosen by the boolean intent extra "SHARE_CONTACT".
 * In normal mode the button opens the enter-id screen, tapping a row opens the contact, and a long
 * press offers delete, info and QR verification. In share mode rows are selectable, each selection
 * is mirrored into the group strip and the presenter's group, and the button returns that group's
 * remote ids as the activity result. The mode is read lazily, so onRestoreState and createAdapter
 * both see the same value when they wire the button and pick the adapter.
 */
package com.t1.android.view.activity.contacts.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.silarc.android.R
import com.t1.android.view.widget.GroupView
import sa.prirenia.SelectableContactAdapter
import app.contactlist.ContactListAdapter
import sa.solrilin.ContactsPresenter
import sa.solrilin.ContactsView
import sa.zentarel.FilterContactActivity
import app.dialogs.BiometricDialog
import core.entity.GroupViewItemHolder as Avatar
import sa.lanbetec.PeerItem
import app.activity.Navigator
import shared.core.Toaster
import androidx.core.content.ContextCompat
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.zalrefen.HolderActionListener
import sa.zalrefen.IconMenuPopup

class ContactsActivity : FilterContactActivity<ContactsPresenter>(), ContactsView, HolderActionListener {
    override fun getLayoutId(): Int = R.layout.activity_contacts
    /**
     * Defaults to false when the extra is missing, so a plain launch opens normal mode.
     */
    private val isShareContact by lazy { getIntentExtraOrDefault("SHARE_CONTACT", false) }
    private val groupView by lazy { findViewById<GroupView>(R.id.group) }
    private val fab by lazy { findViewById<FloatingActionButton>(R.id.fab) }
    // the button's word, shown and hidden with it
    private val fabWord by lazy { findViewById<TextView>(R.id.fabWord) }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * The word copies the button's visibility so the two always appear and disappear together.
     */
    override fun setHasContacts(value: Boolean) {
        fab.visibility = if (value) View.VISIBLE else View.GONE
        fabWord.visibility = fab.visibility
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // The button starts hidden in share mode; setHasContacts is the only method here that
        // makes it visible again.
        if (isShareContact) {
            fab.visibility = View.GONE
            fabWord.visibility = View.GONE
            // Removals from the group strip arrive in onHolderAction, which is registered only in
            // this branch.
            groupView.setOnGroupRemoveListener(this)
            fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_send))
            fabWord.setText(R.string.send)
            fab.setOnClickListener { returnSelectedIds() }
            setTitle(R.string.contacts_title_share)
        } else {
            fab.setOnClickListener { openAddContact() }
            setTitle(R.string.action_contacts)
        }
    }

    override fun showMessage(text: Int) {
        Toaster.showToast(text)
    }

    override fun createAdapter(): ContactListAdapter {
        return if (isShareContact) {
            // Each selection toggle from the adapter is routed to setSelected.
            SelectableContactAdapter(::setSelected)
        } else {
            ContactListAdapter(::onClick, ::longClick)
        }
    }

    /**
     * Rows are redrawn once loading ends, so the list shows the presenter's latest data.
     */
    override fun hideProgress() {
        adapter.notifyDataSetChanged()
    }

    override fun onContactAdded() {
    }

    override fun onHolderAction(item: Avatar) {
        // The adapter cast holds only in share mode, which is the only mode that registers this
        // listener; presenter and adapter are both updated so the selection stays consistent.
        val contact = item.item as PeerItem
        requirePresenter().removeFromGroup(contact)
        (adapter as SelectableContactAdapter).removeContact(contact)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Request.ADD_FRIEND_ENTER_ID -> {
                    // "MY_APP_ID" is checked first, so when both extras are present the id is
                    // added and the QR text is ignored.
                    if (data.hasExtra("MY_APP_ID")) {
                        val qrText = data.getStringExtra("MY_APP_ID")!!
                        requirePresenter().addContactById(qrText)
                    } else if (data.hasExtra("QR_RESULT")) {
                        val qrText = data.getStringExtra("QR_RESULT")!!
                        requirePresenter().handleQrCode(qrText)
                    }
                }
                Request.VERIFY_FRIEND_SCAN_QR_CODE -> {
                    if (data.hasExtra("QR_RESULT")) {
                        val qrText = data.getStringExtra("QR_RESULT")!!
                        requirePresenter().handleQrCode(qrText)
                    }
                }
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment.tag) {
            // Listeners are attached here rather than in showDeleteDialog, so a dialog restored
            // after recreation still reaches the presenter; args[0] is the local id passed at show
            // time, and dismissing redraws the list.
            Tag.DELETE_USER -> (fragment as BiometricDialog)
                    .setOnConfirm { args -> requirePresenter().deleteContact(args[0] as Int) }
                    .setOnDismiss { adapter.notifyDataSetChanged() }
        }
    }

    private fun openAddContact() {
        Navigator.startEnterId(this)
    }

    private fun showDeleteDialog(contactLocalId: Int) {
        BiometricDialog().show(supportFragmentManager,
            R.string.delete_peer_title, R.string.action_delete, Tag.DELETE_USER, contactLocalId)
    }

    private fun onClick(contact: PeerItem) {
        ViewUtils.openContact(this, contact)
    }

    private fun longClick(contact: PeerItem, anchor: View) {
        // Maps menu item ids to a disabled flag; for example, with core disabled the scan_qr entry
        // maps to true.
        val disabled = LinkedHashMap<Int, Boolean>()
        disabled[R.id.scan_qr] = !AppConfig.isCoreEnabled
        IconMenuPopup()
                .showMenu(anchor, R.menu.contact_popup_menu, disabled, widthDp = 300, listener = object : IconMenuPopup.MenuItemClickListener {
                    override fun onItemClick(id: Int) {
                        when (id) {
                            R.id.delete -> showDeleteDialog(contact.localId)
                            R.id.info -> Navigator.startContactProfile(this@ContactsActivity, contact.remoteId)
                            R.id.scan_qr -> Navigator.startQrScanVerify(this@ContactsActivity, contact.remoteId)
                        }
                    }
                })
    }

    private fun returnSelectedIds() {
        // Ids come from the presenter's group, which setSelected and onHolderAction keep in step
        // with the selection.
        val resultIntent = Intent().putStringArrayListExtra("message_remote_ids", requirePresenter().getGroupUserIds())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The group strip and the presenter's group are changed together so the returned ids match
     * what the user sees.
     */
    private fun setSelected(contact: PeerItem, selected: Boolean) {
        if (selected) {
            groupView.addContact(contact)
            requirePresenter().addToGroup(contact)
        } else {
            groupView.removeItem(contact)
            requirePresenter().removeFromGroup(contact)
        }
    }

    companion object {
        object Request {
            /**
             * These codes are the ones onActivityResult matches; any other request code is ignored
             * there.
             */
            const val ADD_FRIEND_ENTER_ID = 10043
            const val VERIFY_FRIEND_SCAN_QR_CODE = 10044
        }

        private object Tag {
            const val DELETE_USER = "DELETE_USER"
        }
    }
}
