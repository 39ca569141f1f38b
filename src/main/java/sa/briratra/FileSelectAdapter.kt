/*
 * Shows FileSelectItem rows in three view types chosen by item subtype and routes row events to a
 * Listener. Holders get the private clicks object, which forwards taps, drops checks that have no
 * position, and on a long-click marks the item before asking for its menu. setItems swaps lists
 * through DiffUtil. markSelected rebinds only the previously and newly marked rows, found by local
 * id.
 */
package sa.briratra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.draberex.FileSelectItem
import sa.miratra.createLazy
import sa.wi.DocumentViewHolder
import sa.wi.FileItemViewHolder
import sa.wi.MediaViewHolder

/**
 * Rows of one cleanup tab: media in grid cells, files and audio in list rows. The row whose menu
 * was opened last stays marked (activated) until clearSelection.
 */
class FileSelectAdapter(private val listener: Listener) : RecyclerView.Adapter<FileItemViewHolder>() {

    /**
     * Implemented by the owner. onItemAction receives the adapter position of the checked row.
     */
    interface Listener {
        fun onItemTap(item: FileSelectItem)
        fun onItemAction(position: Int, item: FileSelectItem)
        fun onItemMenuRequested(view: View, item: FileSelectItem)
    }

    /**
     * Holders call this. The clicks object adapts it to Listener.
     */
    interface OnFileSelectItemClickListener {
        fun onItemClick(item: FileSelectItem)
        fun onItemChecked(position: Int, item: FileSelectItem)
        fun onItemLongClick(view: View, item: FileSelectItem)
    }

    private var items: List<FileSelectItem> = emptyList()
    /**
     * Local id of the marked row, or null. Because onBindViewHolder compares ids, the mark follows
     * the item when the list changes.
     */
    private var selectedId: Int? = null

    private val clicks = object : OnFileSelectItemClickListener {
        override fun onItemClick(item: FileSelectItem) = listener.onItemTap(item)

        override fun onItemChecked(position: Int, item: FileSelectItem) {
            // NO_POSITION means the holder is not tied to a row in the current data, so the check
            // is dropped.
            if (position != RecyclerView.NO_POSITION) listener.onItemAction(position, item)
        }

        override fun onItemLongClick(view: View, item: FileSelectItem) {
            // Marking first makes the row activated before the menu appears.
            markSelected(item.localId)
            listener.onItemMenuRequested(view, item)
        }
    }

    fun setItems(newItems: List<FileSelectItem>) {
        // The diff is computed against the old list before items is replaced and only then
        // dispatched, so the notifications match the counts RecyclerView sees.
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    fun clearSelection() {
        markSelected(null)
    }

    fun refreshMessage(localId: Int) {
        // Linear scan by local id. An id that is not in the list does nothing.
        val position = items.indexOfFirst { it.localId == localId }
        if (position >= 0) notifyItemChanged(position)
    }

    private fun markSelected(localId: Int?) {
        val previous = selectedId
        selectedId = localId
        // For example, marking 7 while 3 is marked rebinds rows 3 and 7. Clearing rebinds only the
        // old row.
        if (previous != null) refreshMessage(previous)
        if (localId != null) refreshMessage(localId)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else, so every subtype must map to a type here and have a holder in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FileSelectItem.FileSelectMediaItem -> TYPE_MEDIA
        is FileSelectItem.FileSelectFilesItem -> TYPE_FILE
        is FileSelectItem.FileSelectAudioItem -> TYPE_AUDIO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_MEDIA -> MediaViewHolder(inflater.inflate(R.layout.item_file_select_media, parent, false))
            TYPE_FILE -> DocumentViewHolder(inflater.inflate(R.layout.item_file_select_document, parent, false))
            else -> AudioViewHolder(inflater.inflate(R.layout.item_file_select_document, parent, false))
        }
    }

    override fun onBindViewHolder(holder: FileItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, clicks)
        // Set on every bind because holders are recycled. Without it, a reused view could keep
        // another row's mark.
        holder.itemView.isActivated = item.localId == selectedId
    }

    /**
     * Audio messages in the file row: the sender's name in place of the file name.
     */
    private class AudioViewHolder(itemView: View) : FileItemViewHolder(itemView) {
        private val itemCheckBox by createLazy { itemView.findViewById<CheckBox>(R.id.cbItem) }
        private val fileNameView by createLazy { itemView.findViewById<TextView>(R.id.tvFileName) }
        private val sizeView by createLazy { itemView.findViewById<TextView>(R.id.tvSize) }
        private val dateView by createLazy { itemView.findViewById<TextView>(R.id.tvDate) }

        override fun getCheckBox(): CheckBox = itemCheckBox

        override fun bind(item: FileSelectItem, listener: OnFileSelectItemClickListener) {
            super.bind(item, listener)
            // getItemViewType sends only audio items to this holder. Any other item would throw
            // ClassCastException here.
            item as FileSelectItem.FileSelectAudioItem
            fileNameView.text = item.message.senderName
            sizeView.text = item.displaySize
            dateView.text = item.date
            // Set after super.bind, so it replaces any row click listener set there.
            itemView.setOnClickListener { listener.onItemClick(item) }
        }
    }

    companion object {
        private const val TYPE_MEDIA = 0
        private const val TYPE_FILE = 1
        private const val TYPE_AUDIO = 2
    }
}
