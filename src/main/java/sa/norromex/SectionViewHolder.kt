package sa.norromex

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

/**
 * A section title among the search results (layout view_search_section_header).
 */
class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.search_section_title)

    fun bindText(text: String?) {
        titleView.text = text ?: ""
    }
}
