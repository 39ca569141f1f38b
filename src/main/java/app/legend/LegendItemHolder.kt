/*
 * Binds one cleanup legend row (a colored divider, a title and a size text), finding each child
 * view on first use and reusing it across later binds.
 */
package app.legend

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sa.ki.CleanupItem
import com.silarc.android.R

class LegendItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val dividerLazy = lazy { itemView.findViewById<View>(R.id.vDivider) }
    private val titleLazy = lazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val sizeLazy = lazy { itemView.findViewById<TextView>(R.id.tvSize) }

    val divider: View by dividerLazy
    private val titleView: TextView by titleLazy
    private val sizeView: TextView by sizeLazy

    /**
     * item.color is treated as a color resource id and resolved through the row's context before
     * the divider is painted.
     */
    fun bind(item: CleanupItem) {
        divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(itemView.context, item.color))
        titleView.setText(item.title)
        sizeView.text = item.displaySize
    }
}
