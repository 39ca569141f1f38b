/*
 * Keeps a list of checkable chat items for a RecyclerView, inflating each row from
 * list_item_unused_chat into a ChatItemViewHolder. When a row reports a check change, that element
 * is replaced by a copy with the new flag, the row is redrawn, and the listener receives every
 * currently checked item. replaceItems swaps the whole list.
 */
package sa.braronix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.chatitems.ChatItemViewHolder
import sa.fk.ChatListItem

internal class UnusedItemAdapter(
        private val listener: (List<ChatListItem>) -> Unit
) : RecyclerView.Adapter<ChatItemViewHolder>() {

    private val items = mutableListOf<ChatListItem>()

    /**
     * Recomputed on every read from the current checked items, so it never goes stale.
     */
    val selectedIds: List<Int> get() = filterSelected().map { it.localId }

    fun filterSelected(): List<ChatListItem> =
            items.filter { it.checked }

    val selectedTitles: List<String> get() = filterSelected().map { it.title }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChatItemViewHolder, position: Int) {
        holder.bind(items[position]) { index, isChecked ->
            run {
                // Replaces the element with a copy rather than changing it in place.
                items[index] = items[index].copy(checked = isChecked)
                notifyItemChanged(index)

                listener(filterSelected())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_unused_chat, parent, false)
                    .let { v -> ChatItemViewHolder(v) }

    fun replaceItems(items: List<ChatListItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row, because the new list may differ in size and order.
        notifyDataSetChanged()
    }

}
