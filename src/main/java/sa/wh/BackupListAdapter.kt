/*
 * RecyclerView adapter for backup rows, where a row's expand callback flips that item's expanded
 * flag and redraws only that row. The adapter keeps its own mutable copy of the list, so setItems
 * replaces it wholesale and the caller's list is not changed.
 */
package sa.wh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.ai.SendItemViewHolder
import sa.bi.BackupItem

class BackupListAdapter(private val listener: BackupItemListener) : RecyclerView.Adapter<SendItemViewHolder>() {
    private var items: MutableList<BackupItem> = ArrayList()

    /**
     * Callbacks handed to every bound row for its warning, history, download and delete actions.
     */
    interface BackupItemListener {
        fun onWarning()
        fun onHistory(filePath: String)
        fun onDownload(filePath: String)
        fun onDelete(filePath: String)
    }

    override fun onBindViewHolder(holder: SendItemViewHolder, position: Int) {
        holder.bind(items[position], listener) { pos ->
            items[pos] = items[pos].copy(expanded = !items[pos].expanded)
            notifyItemChanged(pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SendItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_backup, parent, false)
        return SendItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<BackupItem>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }
}
