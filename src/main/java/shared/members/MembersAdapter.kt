/*
 * Shows a hub's members as a flat list of Item rows kept in items. submitItems replaces that list
 * whole, and removeSender drops one row. Each row's view type picks its layout, and
 * onBindViewHolder fills the row from its item and the current addMode. addMode decides whether
 * the add-all row shows and whether a long tap on a member may ask to remove it; setAddMode
 * changes it and rebinds. Every user action goes out through Listener.
 */
package shared.members

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.HubConversation
import sa.lanbetec.SenderInfo
import sa.miratra.setAvatarImage

/**
 * The members of a hub under a header, with a row that adds every member who is not a contact yet
 * to the contacts. A tap on a member opens it; in edit (add) mode a long tap on another member
 * asks to remove it from the hub.
 */
class MembersAdapter(
    private val listener: Listener,
    private val hub: HubConversation,
    private var addMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onSenderSelected(sender: SenderInfo?)
        fun confirmDeleteSender(sender: SenderInfo?)
        fun showAddAllPeersDialog()
    }

    sealed class Item {
        class Header(val title: String) : Item()
        class Add : Item()
        class Member(val sender: SenderInfo, val isDisabled: Boolean) : Item()
    }

    private val items = mutableListOf<Item>()

    /**
     * onApplied runs after the new rows are laid out.
     */
    fun submitItems(newItems: List<Item>, onApplied: () -> Unit) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
        Handler(Looper.getMainLooper()).post(onApplied)
    }

    fun removeSender(remoteId: String) {
        // Only the first Member whose address equals remoteId is removed. Header and add rows
        // never match, and an unknown id changes nothing.
        val index = items.indexOfFirst { it is Item.Member && it.sender.getAddress() == remoteId }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setAddMode(enabled: Boolean) {
        // A full rebind is needed only for the add row's visibility, since the long-tap lambda
        // reads addMode when pressed. An unchanged value skips the rebind.
        if (addMode != enabled) {
            addMode = enabled
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Item.Header -> TYPE_HEADER
        is Item.Add -> TYPE_ADD
        is Item.Member -> TYPE_MEMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Header and add rows share the subtitle layout, and onBindViewHolder casts their root
        // view to TextView, so that layout's root must stay a TextView.
        val layout = if (viewType == TYPE_MEMBER) R.layout.list_item_recipient else R.layout.list_item_recipient_subtitle
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is Item.Header -> {
                (view as TextView).text = item.title
                // An empty title hides the header row instead of leaving a blank line.
                view.visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
            }
            is Item.Add -> {
                (view as TextView).setText(R.string.add_all_peers_title)
                view.visibility = if (addMode) View.VISIBLE else View.GONE
                view.setOnClickListener { listener.showAddAllPeersDialog() }
            }
            is Item.Member -> {
                val sender = item.sender
                view.findViewById<ImageView>(R.id.imgAvatar).setAvatarImage(sender.getBitmap(), sender)
                view.findViewById<TextView>(R.id.tvTitle).text = sender.resolveDisplayName()
                view.findViewById<TextView>(R.id.tvSubtitle).text = sender.getAddress()
                // Recycled rows may still show a selection container, so it is hidden on every
                // bind.
                view.findViewById<View>(R.id.clSelectedContainer).visibility = View.GONE
                // Disabled members are only dimmed; their taps still reach onSenderSelected.
                view.alpha = if (item.isDisabled) 0.6f else 1f
                view.setOnClickListener { listener.onSenderSelected(sender) }
                // Returning false leaves the long tap unconsumed when the member may not be
                // removed.
                view.setOnLongClickListener {
                    // Owners remove others; nobody removes themselves here.
                    if (addMode && hub.isOwner() && !sender.isSelf()) {
                        listener.confirmDeleteSender(sender)
                        true
                    } else false
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ADD = 1
        private const val TYPE_MEMBER = 2
    }
}
