/*
 * Holds one list row whose tvTitle TextView, looked up through createLazy, is filled by bindTitle
 * with the text of a ListItem.Title.
 */
package sa.pi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.quabetor.ListItem
import sa.miratra.createLazy

class AltTitleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView by createLazy { view.findViewById<TextView>(R.id.tvTitle) }

    fun bindTitle(item: ListItem.Title) {
        title.text = item.title
    }
}
