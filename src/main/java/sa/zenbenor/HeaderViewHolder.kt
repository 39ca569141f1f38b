/*
 * Renders a section header row whose title is a string resource id carried by the HeaderSourceItem
 * and resolved through the row's context on each bind.
 */
package sa.zenbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy
import sa.tellebex.SourceItem

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView by createLazy { itemView.findViewById(R.id.tvTitle) }

    fun bind(item: SourceItem.HeaderSourceItem) {
        // item.title is a resource id, not text, so getString resolves it; an id that is not a
        // string resource throws.
        titleView.text = itemView.context.getString(item.title)
    }

    companion object {

        fun create(parent: ViewGroup): HeaderViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_header, parent, false)
            return HeaderViewHolder(itemView)
        }
    }
}
