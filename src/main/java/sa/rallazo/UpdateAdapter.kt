/*
 * Keeps the rows in a list, turns each row's ItemType into a view type and back to choose the
 * layout and holder, and binds each row by its ListItem subclass. setItems redraws everything,
 * while updateItem swaps a single row in place. Only the header holder receives the onBackupNeeded
 * callback.
 */
package sa.rallazo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.bravaza.ChangelogHolder
import sa.bravaza.TitleVersionHolder
import sa.bravaza.UpdateButtonHolder
import sa.galvalia.ItemType
import sa.galvalia.ListItem

/**
 * The updates screen's list: the download button row, section titles and changelog entries.
 * onBackupNeeded gets the critical flag when an update should be preceded by a backup.
 */
class UpdateAdapter(
    private val onBackupNeeded: (critical: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<ListItem>()

    fun setItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Replaces one row, such as the header while a download progresses.
     */
    fun updateItem(item: ListItem, position: Int) {
        // A position outside the list, such as one held from before setItems shrank it, is ignored
        // instead of throwing.
        if (position !in items.indices) return
        items[position] = item
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder reverses this by indexing ItemType.entries, so both sides stay consistent
     * as long as they use the same enum.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ItemType.entries[viewType]) {
            ItemType.HEADER -> UpdateButtonHolder(inflater.inflate(R.layout.item_update_header, parent, false))
            ItemType.TITLE -> TitleVersionHolder(inflater.inflate(R.layout.item_update_title, parent, false))
            ItemType.UPDATE -> ChangelogHolder(inflater.inflate(R.layout.item_update_changelog, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts hold only if each ListItem subclass carries the matching ItemType in
        // its type field.
        when (val item = items[position]) {
            is ListItem.Header -> (holder as UpdateButtonHolder).bind(item, onBackupNeeded)
            is ListItem.Title -> (holder as TitleVersionHolder).bind(item)
            is ListItem.UpdateItem -> (holder as ChangelogHolder).bind(item)
        }
    }
}
