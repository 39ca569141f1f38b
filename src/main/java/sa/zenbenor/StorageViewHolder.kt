/*
 * Renders a storage entry row whose icon, title and subtitle all come from resource ids on the
 * StorageSourceItem, and passes a tap on the row to onStorageClick. The callback takes no
 * arguments, so the caller must already know which storage entry the row stands for.
 */
package sa.zenbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy
import sa.tellebex.SourceItem

class StorageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val iconView: ImageView by createLazy { itemView.findViewById(R.id.imgIcon) }
    private val titleView: TextView by createLazy { itemView.findViewById(R.id.tvTitle) }
    val subtitleView: TextView by createLazy { itemView.findViewById(R.id.tvSubtitle) }

    fun bind(item: SourceItem.StorageSourceItem, onStorageClick: () -> Unit) {
        iconView.setImageResource(item.icon)
        // title and subtitle are string resource ids resolved through the row's context, not
        // ready-made text.
        titleView.text = itemView.context.getString(item.title)
        subtitleView.text = itemView.context.getString(item.subtitle)
        itemView.setOnClickListener { onStorageClick() }
    }

    companion object {

        fun create(parent: ViewGroup): StorageViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_storage, parent, false)
            return StorageViewHolder(itemView)
        }
    }
}
