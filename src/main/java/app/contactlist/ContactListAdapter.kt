/*
 * Feeds a RecyclerView with a mixed list of section headers and contact rows. Each row's view type
 * is the ordinal of its item type, onCreateViewHolder maps that ordinal to a layout and holder
 * class, and onBindViewHolder casts the item at that position to the subtype the holder expects.
 * Contact rows get their click listeners again on every bind.
 */
package app.contactlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.PeerItem
import sa.quavitix.ContactViewHolder
import sa.quavitix.ValueViewHolder
import sa.solrilin.ContactItem
import app.activity.Navigator

open class ContactListAdapter(
    var onClick: ((contact: PeerItem) -> Unit)? = null,
    var onLongClick: ((contact: PeerItem, view: View) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position. Editing it directly instead of through setContacts leaves
     * the RecyclerView unaware of the change.
     */
    val contacts = mutableListOf<ContactItem>()

    override fun getItemCount(): Int = contacts.size

    override fun getItemViewType(position: Int): Int =
        contacts[position].itemType.ordinal

    /**
     * By default a row tap is only forwarded to onClick. Subclasses can override this and also use
     * the holder.
     */
    open fun dispatchContactClick(holder: ContactViewHolder, contact: PeerItem) {
        onClick?.invoke(contact)
    }

    fun setContacts(contacts: List<ContactItem>) {
        this.contacts.clear()
        this.contacts.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * This runs on each bind, so a recycled holder's listeners are replaced with ones for its
     * current contact. An avatar tap opens messaging for the contact's remoteId instead of going
     * through onClick.
     */
    fun bindClickListeners(holder: ContactViewHolder, contact: PeerItem) {
        holder.avatar.setOnClickListener {
            Navigator.startMessagingForRemoteId(holder.itemView.context, contact.remoteId)
        }
        holder.itemView.setOnClickListener {
            dispatchContactClick(holder, contact)
        }
        holder.itemView.setOnLongClickListener {
            onLongClick?.invoke(contact, it)
            // Returning true consumes the long press even when onLongClick is null.
            true
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ValueViewHolder -> {
                holder.bindItem(contacts[position] as ContactItem.ContactHeader)
            }
            is ContactViewHolder -> {
                // The cast requires every CONTACT row to be a ContactEntry; a mismatch throws
                // ClassCastException.
                val item = contacts[position] as ContactItem.ContactEntry
                holder.bindItem(item)
                bindClickListeners(holder, item.contact)
            }
        }
    }

    /**
     * Only HEADER and CONTACT ordinals are accepted; any other item type, such as PERSON, throws
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            ContactItem.ItemType.HEADER.ordinal -> {
                R.layout.view_section_header_medium
            }
            ContactItem.ItemType.CONTACT.ordinal -> {
                R.layout.peer_item
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return when (viewType) {
            ContactItem.ItemType.HEADER.ordinal -> {
                ValueViewHolder(view)
            }
            ContactItem.ItemType.CONTACT.ordinal -> {
                ContactViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }
}
