/*
 * Renders a file row with its extension, name, formatted size and a checkbox, and reports checkbox
 * changes through a callback. A tap anywhere on the row toggles the checkbox, which fires the same
 * listener, so row taps and taps on the box take one path to the caller.
 */
package sa.zenbenor

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy
import sa.tellebex.SourceItem

class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val extensionView: TextView by createLazy { itemView.findViewById(R.id.tvExtension) }
    private val nameView: TextView by createLazy { itemView.findViewById(R.id.tvFileName) }
    private val sizeView: TextView by createLazy { itemView.findViewById(R.id.tvSize) }
    val checkBoxView: CheckBox by createLazy { itemView.findViewById(R.id.cbSelect) }

    fun bind(item: SourceItem.FileSourceItem, onCheckedChange: (SourceItem.FileSourceItem, Boolean) -> Unit) {
        extensionView.text = item.extension
        nameView.text = item.name
        // formatShortFileSize turns the raw byte count into short, locale-aware text with a unit,
        // so item.size is read as bytes.
        sizeView.text = Formatter.formatShortFileSize(itemView.context, item.size)

        // Detach the listener so restoring the bound state does not report a change
        checkBoxView.setOnCheckedChangeListener(null)
        checkBoxView.isChecked = item.checked
        checkBoxView.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item, isChecked)
        }
        // Flipping isChecked here triggers the listener set just above, so a row tap reports the
        // new state exactly like a direct tap on the box.
        itemView.setOnClickListener { checkBoxView.isChecked = !checkBoxView.isChecked }
    }

    companion object {

        fun create(parent: ViewGroup): FileViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_file, parent, false)
            return FileViewHolder(itemView)
        }
    }
}
