/*
 * Extends ContactListAdapter so that a tap toggles whether a contact is selected. A tap updates
 * the title color and the check mark directly on the tapped holder, then reports the new state
 * through onContactSelected. Selection lives in selectedContacts, which onBindViewHolder reads.
 * removeContact and setContacts2 change it and then rebind every row.
 */
package sa.prirenia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.contactlist.ContactListAdapter
import sa.quavitix.ContactViewHolder
import sa.quavitix.ValueViewHolder
import sa.solrilin.ContactItem
import sa.lanbetec.PeerItem
import shared.core.Toaster

class SelectableContactAdapter(private val onContactSelected: (PeerItem, Boolean) -> Unit) : ContactListAdapter() {

    /**
     * Membership is tested with contains and remove, so it depends on how PeerItem defines equals.
     */
    var selectedContacts: MutableList<PeerItem> = ArrayList()

    /**
     * Updates the tapped row in place instead of rebinding it, then passes the contact and its new
     * selected state (true when added, false when removed) to the callback.
     */
    override fun dispatchContactClick(holder: ContactViewHolder, contact: PeerItem) {
        if (selectedContacts.contains(contact)) {
            val color = ContextCompat.getColor(holder.title.context, R.color.colorComet)
            holder.title.setTextColor(color)
            selectedContacts.remove(contact)
            holder.selected.visibility = View.INVISIBLE
            onContactSelected(contact, false)
        } else {
            // A compromised contact can never be added, but it can still be deselected because the
            // removal branch comes first. In that case only a toast is shown and the callback does
            // not fire.
            if (contact.isCompromised()) {
                Toaster.showToast(R.string.you_are_trying_to_add_compromised_contact)
                return
            }
            val color = ContextCompat.getColor(holder.title.context, R.color.colorPrimary)
            holder.title.setTextColor(color)
            selectedContacts.add(contact)
            holder.selected.visibility = View.VISIBLE
            onContactSelected(contact, true)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is ContactViewHolder) {
            holder.setSelected(!selectedContacts.contains((contacts[position] as ContactItem.ContactEntry).contact))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are the ordinals of ContactItem.ItemType. Headers use the medium section
        // header layout and contacts use the selectable peer layout. Any other value throws.
        val layout = if (viewType == ContactItem.ItemType.HEADER.ordinal) {
            R.layout.view_section_header_medium
        } else if (viewType == ContactItem.ItemType.CONTACT.ordinal) {
            R.layout.selectable_peer_item
        } else {
            throw IllegalStateException("Unknown viewType")
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return when {
            viewType == ContactItem.ItemType.HEADER.ordinal -> ValueViewHolder(view)
            viewType == ContactItem.ItemType.CONTACT.ordinal -> ContactViewHolder(view)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Does not call onContactSelected, so the caller must update its own state.
     */
    fun removeContact(contact: PeerItem) {
        selectedContacts.remove(contact)
        notifyDataSetChanged()
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made by the adapter or by the
     * caller are seen by both.
     */
    fun setContacts2(group: MutableList<PeerItem>) {
        selectedContacts = group
        notifyDataSetChanged()
    }
}
