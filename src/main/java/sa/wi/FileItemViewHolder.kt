/*
 * Base holder for file selection rows that wires the checkbox and long click on each bind.
 * Subclasses supply the checkbox and bind their own fields after calling super.
 */
package sa.wi

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import sa.briratra.FileSelectAdapter
import sa.draberex.FileSelectItem

abstract class FileItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun getCheckBox(): CheckBox
    
    open fun bind(item: FileSelectItem, listener: FileSelectAdapter.OnFileSelectItemClickListener) {
        getCheckBox().apply {
            // The listener is cleared before isChecked is restored, so rebinding a recycled row
            // does not report a spurious check change.
            setOnCheckedChangeListener(null)
            isChecked = item.checked
            setOnCheckedChangeListener { _, checked ->
                listener.onItemChecked(adapterPosition, item.withChecked(checked))
            }
        }
        itemView.setOnLongClickListener {
            listener.onItemLongClick(it, item)
            true
        }
    }
}
