/*
 * Shows backup history entries as a vertical timeline. setItems replaces the adapter's own copy of
 * the entries and redraws the list. Each row's holder writes one entry's texts and decides which
 * connector lines and whether the device line show.
 */
package app.backuphistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.fi.BackupHistoryItem

/**
 * Timeline of created and imported backups; the connector lines join an entry to its neighbours.
 */
class BackupHistoryAdapter : RecyclerView.Adapter<BackupHistoryAdapter.HistoryViewHolder>() {

    private val items = mutableListOf<BackupHistoryItem>()

    /**
     * Clears, then copies, so the adapter owns its list and later changes to newItems do not reach
     * it; an empty list leaves no rows.
     */
    fun setItems(newItems: List<BackupHistoryItem>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn, since any part of the list may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_backup_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val topConnector: View = view.findViewById(R.id.vHistoryTopConnector)
        private val bottomConnector: View = view.findViewById(R.id.vHistoryBottomConnector)
        private val dateView: TextView = view.findViewById(R.id.tvHistoryDate)
        private val timeView: TextView = view.findViewById(R.id.tvHistoryTime)
        private val titleView: TextView = view.findViewById(R.id.tvHistoryTitle)
        private val fileNameView: TextView = view.findViewById(R.id.tvHistoryFileName)
        private val deviceView: TextView = view.findViewById(R.id.tvHistoryDevice)

        fun bind(item: BackupHistoryItem) {
            // The two flags read opposite ways: true hides the top line but shows the bottom one.
            // INVISIBLE keeps the line's space, so dates and titles stay aligned down the
            // timeline.
            topConnector.visibility = if (item.topConnectorInvisible) View.INVISIBLE else View.VISIBLE
            bottomConnector.visibility = if (item.bottomConnectorVisible) View.VISIBLE else View.INVISIBLE
            dateView.text = item.date
            timeView.text = item.time
            titleView.setText(item.title)
            fileNameView.text = item.fileName
            deviceView.text = item.deviceModel
            // With an empty model the device line is GONE, so it takes no space under the file
            // name.
            deviceView.visibility = if (item.deviceModel.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
