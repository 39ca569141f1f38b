/*
 * Shows one changelog entry in a list row, filling the version, description and date text views,
 * each found lazily on first access.
 */
package sa.bravaza

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.galvalia.ListItem
import sa.miratra.createLazy

class ChangelogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val versionView by createLazy { itemView.findViewById<TextView>(R.id.tvVersion) }
    val descriptionView by createLazy { itemView.findViewById<TextView>(R.id.tvDescription) }
    private val dateView by createLazy { itemView.findViewById<TextView>(R.id.tvDate) }

    fun bind(listItem: ListItem.UpdateItem) {
        versionView.text = listItem.version
        // Visibility is set on every bind because rows are recycled: a row hidden for an entry
        // with no version must be shown again for the next entry that has one.
        versionView.visibility = if (listItem.version != null) View.VISIBLE else View.GONE
        descriptionView.text = listItem.description
        dateView.text = listItem.date
    }
}
