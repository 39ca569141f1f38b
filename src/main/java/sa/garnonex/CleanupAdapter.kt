/*
 * Shows cleanup items in a RecyclerView, binding each one to a legend item holder inflated from
 * the cleanup storage row layout. setItems swaps in a whole new list and triggers a full rebind.
 */
package sa.garnonex

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import app.legend.LegendItemHolder
import sa.ki.CleanupItem

class CleanupAdapter : RecyclerView.Adapter<LegendItemHolder>() {
    private var cleanupItems = emptyList<CleanupItem>()
    override fun onBindViewHolder(holder: LegendItemHolder, position: Int) {
        holder.bind(cleanupItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendItemHolder {
        return LegendItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_cleanup_storage, parent, false))
    }

    fun setItems(cleanupItems: List<CleanupItem>) {
        this.cleanupItems = cleanupItems
        // The list is replaced wholesale, so every visible row is rebound instead of only the
        // changed items.
        notifyDataSetChanged()
    }

    override fun getItemCount() = cleanupItems.size
}
