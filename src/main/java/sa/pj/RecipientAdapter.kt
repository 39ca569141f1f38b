/*
 * Shows a list of subtitle rows and recipient rows and picks the holder type from each item's
 * class. Each recipient row keeps a toggle, keyed by remote id, in the unselected set. A tap flips
 * it, calling onSelect when the id is added or onEdit when it is removed, and the row's selectable
 * look follows the set. A long tap calls onDelete for any recipient row, disabled or not. setItems
 * replaces the list and forgets every toggle.
 */
package sa.pj

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.RecipientItem

/**
 * Recipients to pick from, under optional subtitles. A tap takes a picked recipient out
 * (onSelect) or puts it back (onEdit); a long tap opens the chat with it (onDelete). Disabled
 * entries (already contacts) can only be opened.
 */
class RecipientAdapter(private val callback: RecipientCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    sealed class Item {
        class TextItem(val text: String) : Item()
        class RecipientEntry(val recipient: RecipientItem, val isDisabled: Boolean) : Item()
    }

    private val items = mutableListOf<Item>()
    /**
     * Remote ids of recipients that were tapped off; a row is selectable only while its id is
     * absent.
     */
    private val unselected = mutableSetOf<String>()

    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        unselected.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is Item.TextItem) TYPE_TEXT else TYPE_RECIPIENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TEXT) {
            ItemSubtitleViewHolder(inflater.inflate(R.layout.list_item_recipient_subtitle, parent, false))
        } else {
            RecipientViewHolder(inflater.inflate(R.layout.list_item_recipient, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.TextItem -> (holder as ItemSubtitleViewHolder).bind(item)
            is Item.RecipientEntry -> {
                val recipientHolder = holder as RecipientViewHolder
                val remoteId = item.recipient.remoteId
                // A recycled holder reads the set again on every bind, so the toggle state
                // survives scrolling.
                recipientHolder.isSelectable = !unselected.contains(remoteId)
                recipientHolder.bind(item)
                recipientHolder.itemView.setOnClickListener {
                    // Disabled rows ignore taps but still answer the long tap below.
                    if (item.isDisabled) return@setOnClickListener
                    // remove returns true only if the id was present, so this one call both tests
                    // the toggle and clears it.
                    if (unselected.remove(remoteId)) {
                        callback.onEdit(item.recipient)
                    } else {
                        unselected.add(remoteId)
                        callback.onSelect(item.recipient)
                    }
                    // The flag is recomputed from the set after the change, so the holder's look
                    // matches what the next bind would show.
                    recipientHolder.isSelectable = !unselected.contains(remoteId)
                    recipientHolder.updateSelection(recipientHolder.isSelectable)
                }
                recipientHolder.itemView.setOnLongClickListener {
                    callback.onDelete(item.recipient)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
        }
    }

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_RECIPIENT = 1
    }
}
