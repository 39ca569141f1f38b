/*
 * Binds one backup entry to a list row: its date, its size, an expandable details panel, and
 * warning, download, delete and history actions that report to the adapter's BackupItemListener.
 * Each view is found lazily once per holder. bind resets visibility and listeners on each call
 * because holders are reused for other items.
 */
package sa.ai

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.bi.BackupItem
import sa.wh.BackupListAdapter

class SendItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val dateView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvDate)
    }

    private val sizeView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvSize)
    }

    private val expandButton: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imgExpand)
    }

    private val expandedPanel: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.llExpanded)
    }

    private val fileNameView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvFileName)
    }

    private val messagesDurationView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvMessagesDuration)
    }

    private val filesDurationView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvFilesDuration)
    }

    private val upToDateView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tvUpToDate)
    }

    private val warningIcon: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imgWarning)
    }

    private val downloadButton: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imgDownload)
    }

    private val historyButton: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imgHistory)
    }

    private val deleteButton: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imgDelete)
    }

    fun bind(item: BackupItem,
             listener: BackupListAdapter.BackupItemListener,
             expand: ((Int) -> Unit)) {

        dateView.text = item.date

        sizeView.isVisible = item.backupFileExists
        sizeView.text = item.fileSize

        // adapterPosition is read at click time rather than bind time, so the callback gets the
        // row's current position even after items shift.
        expandButton.setOnClickListener { expand(adapterPosition) }
        // Expanded rows turn the arrow to 180 degrees, and collapsed rows set it back to 0, so a
        // recycled holder does not keep an old rotation.
        expandButton.rotation = if (item.expanded) 180f else 0f

        expandedPanel.isVisible = item.expanded

        fileNameView.text = item.fileName

        // A null or empty duration hides its line instead of leaving a blank row.
        messagesDurationView.isVisible = !item.messagesDuration.isNullOrEmpty()
        messagesDurationView.text = item.messagesDuration

        filesDurationView.isVisible = !item.filesDuration.isNullOrEmpty()
        filesDurationView.text = item.filesDuration

        warningIcon.isVisible = item.showWarning
        // Clearing the listener when no warning is shown keeps a recycled holder from firing a
        // previous item's callback.
        if (item.showWarning) {
            warningIcon.setOnClickListener { listener.onWarning() }
        } else {
            warningIcon.setOnClickListener(null)
        }

        downloadButton.isVisible = item.showDownload
        // Download and delete both pass the item's filePath as captured at bind time.
        downloadButton.setOnClickListener { listener.onDownload(item.filePath) }

        deleteButton.isVisible = item.showDownload
        deleteButton.setOnClickListener { listener.onDelete(item.filePath) }

        // History is clickable only when the backup file exists; otherwise the icon switches to
        // the unavailable drawable and the click listener is removed.
        if (item.backupFileExists) {
            historyButton.setImageResource(R.drawable.ic_share_backup_available)
            historyButton.setOnClickListener { listener.onHistory(item.filePath) }
        } else {
            historyButton.setImageResource(R.drawable.ic_share_backup_not_available)
            historyButton.setOnClickListener(null)
        }

        upToDateView.text = item.upToDate;
    }

    companion object
}
