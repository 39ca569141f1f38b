/*
 * Shows a TextItem's text in the row's tvSubtitle view, which Kotlin's lazy looks up on first
 * access and then keeps.
 */
package sa.pj

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.pj.RecipientAdapter.Item.TextItem

class ItemSubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val subtitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tvSubtitle) }

    fun bind(item: TextItem) {
        subtitle.text = item.text
    }
}
