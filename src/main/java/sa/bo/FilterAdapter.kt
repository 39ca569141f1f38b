/*
 * Shows a fixed list of filter entries in a RecyclerView, inflating one row layout per holder and
 * handing each FilterItem to FilterViewHolder to draw and wire its click.
 */
package sa.bo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class FilterAdapter(private val items: List<FilterItem>) : RecyclerView.Adapter<FilterViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_video_editor_filters, parent, false)
        return FilterViewHolder(view)
    }
}
