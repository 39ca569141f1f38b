/*
 * Shows a list of section headers and person rows, mapping each item type's ordinal to a layout
 * and holder as its view type. Person rows are bound into ContactViewHolder2 together with the
 * onClick and onAdd callbacks. setItems replaces the whole list and redraws everything, while
 * setPersonAdded changes one person's added flag and redraws only that row.
 */
package app.contactlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.quavitix.ContactViewHolder2
import sa.quavitix.ValueViewHolder
import sa.solrilin.ContactItem

class PersonListAdapter(
    var onClick: ((personID: String) -> Unit),
    var onAdd: ((personID: String) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val persons = mutableListOf<ContactItem>()

    override fun getItemCount(): Int = persons.size

    override fun getItemViewType(position: Int): Int =
        persons[position].itemType.ordinal

    fun setItems(items: List<ContactItem>) {
        persons.clear()
        persons.addAll(items)
        notifyDataSetChanged()
    }

    // Updates the "added" state of the person with the given uuid, if it is in the list
    fun setPersonAdded(uuid: String, added: Boolean) {
        // indexOfFirst returns -1 when no Person2 has this uuid, and only the first match is
        // considered.
        var itemIndex: Int? = persons.indexOfFirst {
            it is ContactItem.Person2 && it.uuid == uuid
        }
        // Turning -1 into null makes the also block below skip, so an unknown uuid does nothing.
        itemIndex = if(itemIndex == -1) {
            null
        }else {
            itemIndex
        }
        itemIndex?.also {
            // The Person2 is replaced by a copy rather than changed in place. Then only its
            // position is rebound.
            persons[it] = (persons[it] as ContactItem.Person2).copy(isAdded = added)
            notifyItemChanged(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ValueViewHolder -> {
                holder.bindItem(persons[position] as ContactItem.ContactHeader)
            }
            is ContactViewHolder2 -> {
                // The holder receives both callbacks on every bind; this adapter never invokes
                // them itself.
                holder.bind(persons[position] as ContactItem.Person2, onClick, onAdd)
            }
        }
    }

    /**
     * Only HEADER and PERSON ordinals are accepted. Any other item type, such as CONTACT, throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            ContactItem.ItemType.HEADER.ordinal -> {
                R.layout.view_section_header_medium
            }
            ContactItem.ItemType.PERSON.ordinal -> {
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
            ContactItem.ItemType.PERSON.ordinal -> {
                ContactViewHolder2(view)
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }
}
