/*
 * Shows a flat list of ListItem rows. Department rows are checkable; title, subtitle and option
 * rows share one plain text layout. Ticks live in a set of department uuids that setItems leaves
 * untouched, so a department ticked before a new search is shown ticked again when it reappears.
 */
package sa.oi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.quabetor.ListItem

/**
 * The departments found by a search, under their title and subtitle rows. Ticked departments stay
 * ticked across searches; selectedItems gives their ids.
 */
class DepartmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ListItem>()
    /**
     * Insertion order is kept, so selectedItems lists uuids in the order they were ticked.
     */
    private val selected = linkedSetOf<String>()

    fun setItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
        // Redraws the whole list, since no per-row diff is computed.
        notifyDataSetChanged()
    }

    fun selectedItems(): List<String> = selected.toList()

    override fun getItemCount(): Int = items.size

    /**
     * Only two view types exist; every non-department item uses the text layout.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is ListItem.Department) TYPE_DEPARTMENT else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both layouts are cast to TextView in binding, and the multiple-choice one to
        // CheckedTextView.
        val layout = if (viewType == TYPE_DEPARTMENT) android.R.layout.simple_list_item_multiple_choice else R.layout.list_item_recipient_subtitle
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.Title -> (holder.itemView as TextView).text = item.title
            is ListItem.Subtitle -> (holder.itemView as TextView).text = item.title
            is ListItem.Option -> (holder.itemView as TextView).text = item.title
            is ListItem.Department -> {
                val row = holder.itemView as CheckedTextView
                row.text = item.title
                // Read from the set on every bind, because a reused row still carries the previous
                // item's check state.
                row.isChecked = selected.contains(item.uuid)
                // Replaced on each bind so the listener toggles this item's uuid, not an earlier
                // one's.
                row.setOnClickListener {
                    // remove returns false when absent, so one call unticks a ticked uuid or else
                    // adds it.
                    if (!selected.remove(item.uuid)) selected.add(item.uuid)
                    row.isChecked = selected.contains(item.uuid)
                }
            }
        }
    }

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_DEPARTMENT = 1
    }
}
