/*
 * Fills a title row with a title and an optional version, hiding the version view when the item
 * has none.
 */
package sa.bravaza

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.galvalia.ListItem
import sa.miratra.createLazy

class TitleVersionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView by createLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    val versionView by createLazy { itemView.findViewById<TextView>(R.id.tvVersion) }

    fun bind(listItem: ListItem.Title) {
        titleView.text = listItem.title
        versionView.text = listItem.version
        // Both states are set each time so that a recycled row never keeps the previous item's
        // visibility.
        versionView.visibility = if (listItem.version != null) View.VISIBLE else View.GONE
    }
}
