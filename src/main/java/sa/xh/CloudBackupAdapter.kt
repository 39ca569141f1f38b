/*
 * Lists cloud backups in a RecyclerView and tracks a selected item. Items are never changed in
 * place. Each change replaces an item with a copy, then notifies that row. The adapter passes
 * itself to each view holder as its action listener. Row clicks, dropdown toggles and password
 * edits therefore come back here by position, and selection changes are reported to
 * CloudBackupListener2.
 */
package sa.xh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.yh.BackupViewHolder
import sa.garrabex.CloudBackupItem

class CloudBackupAdapter(
    val listener: CloudBackupListener2
) : RecyclerView.Adapter<BackupViewHolder>(), BackupViewHolder.BackupActionListener {

    /**
     * The private setter means the list is replaced only through setItems, which stores a new
     * mutable copy.
     */
    var items: MutableList<CloudBackupItem> = ArrayList()
        private set

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.list_item_cloud_backup,
                parent,
                false
            )
        return BackupViewHolder(view)
    }

    fun setItems(items: List<CloudBackupItem>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    fun getSelectedItem(): CloudBackupItem? {
        return items.firstOrNull { it.isSelected }
    }

    override fun onBindViewHolder(holder: BackupViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, listener, this)
    }

    /**
     * Clicking works as a toggle. Example: with row 2 selected, clicking row 5 clears row 2,
     * selects row 5 and reports true. Clicking row 2 while it is selected clears it and reports
     * false.
     */
    override fun onItemClick(position: Int) {
        val oldPos = items.indexOfFirst { it.isSelected }
        if (oldPos != -1 && oldPos < items.size) {
            items[oldPos] = items[oldPos].copy(isSelected = false)
            notifyItemChanged(oldPos)
        }
        // A position of -1 also reports no selection.
        if (position != oldPos && position != -1) {
            items[position] = items[position].copy(isSelected = true)
            notifyItemChanged(position)
            listener.onSelectionChanged(hasSelection = true)
        } else {
            listener.onSelectionChanged(hasSelection = false)
        }
    }

    override fun onDropdownClick(position: Int) {
        items[position] = items[position].copy(
            unfoldState = items[position].normalizeUnfoldState()
        )
        notifyItemChanged(position)
    }

    override fun onPasswordChanged(position: Int, secret: String) {
        // Stores the typed secret without notifying, so the row is not rebound.
        items[position] = items[position].copy(secret = secret)
    }

    /**
     * Expects a selected item. It blanks that item's secret and marks the error, but the item
     * stays selected.
     */
    fun clearSelection() {
        val oldPos = items.indexOfFirst { it.isSelected }
        items[oldPos] = items[oldPos].copy(secret = "", hasError = true)
        notifyItemChanged(oldPos)
    }

    interface CloudBackupListener2 {
        fun onItemClicked(cloudBackupItem: CloudBackupItem)
        fun onSelectionChanged(hasSelection: Boolean)
    }

}
