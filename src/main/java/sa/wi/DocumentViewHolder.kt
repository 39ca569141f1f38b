/*
 * Row holder for document entries in a file selection list. The base class wires the checkbox and
 * long click, then this class fills extension, name, sender, size and date, and forwards taps to
 * the listener. Each view is looked up lazily on first use.
 */
package sa.wi

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.silarc.android.R
import sa.briratra.FileSelectAdapter
import sa.miratra.createLazy
import sa.draberex.FileSelectItem
import sa.draberex.FileSelectItem.FileSelectFilesItem as FilesItem

internal class DocumentViewHolder(itemView: View) : FileItemViewHolder(itemView) {
    private val itemCheckBox by createLazy { itemView.findViewById<CheckBox>(R.id.cbItem) }
    val extensionView by createLazy { itemView.findViewById<TextView>(R.id.tvExtension) }
    private val fileNameView by createLazy { itemView.findViewById<TextView>(R.id.tvFileName) }
    val senderView by createLazy { itemView.findViewById<TextView>(R.id.tvSender) }
    private val sizeView by createLazy { itemView.findViewById<TextView>(R.id.tvSize) }
    private val dateView by createLazy { itemView.findViewById<TextView>(R.id.tvDate) }

    override fun getCheckBox(): CheckBox = itemCheckBox

    override fun bind(item: FileSelectItem, listener: FileSelectAdapter.OnFileSelectItemClickListener) {
        super.bind(item, listener)
        // Precondition: only FilesItem entries may be bound here. Anything else throws
        // ClassCastException after the base class has already wired the checkbox.
        item as FilesItem
        extensionView.text = item.extension
        fileNameView.text = item.fileName
        senderView.text = item.sender
        sizeView.text = item.displaySize
        dateView.text = item.date

        // Reset on every bind so a recycled row reports its current item, not the one it showed
        // before.
        itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }
}
