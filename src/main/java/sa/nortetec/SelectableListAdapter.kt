/*
 * Shows SelectableItem rows and tracks one selected position. A click moves the highlight,
 * refreshes the old and new rows, then reports the item to onItemSelected.
 */
package sa.nortetec

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sourceholder.SourceViewHolder
import sa.selectionmodels.SelectableItem

class SelectableListAdapter(private val items: List<SelectableItem>, private val onItemSelected: (SelectableItem) -> Unit) : RecyclerView.Adapter<SourceViewHolder>() {

  /**
   * This is -1 when no item starts selected. If several items start selected, indexOfFirst keeps
   * only the first one.
   */
  private var selectedPosition = items.indexOfFirst { it.isSelected() }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item, position == selectedPosition) {
      val holderPosition = holder.adapterPosition
      // Ignores rows that are no longer bound (NO_POSITION) and clicks on the already selected
      // row, so onItemSelected never fires for either case.
      if (holderPosition == RecyclerView.NO_POSITION || holderPosition == selectedPosition) return@bind

      // A non-selectable item leaves the highlight where it is but is still passed to
      // onItemSelected.
      if (item.isSelectable) {
        val oldPosition = selectedPosition
        selectedPosition = holderPosition

        if (oldPosition != -1) {
          notifyItemChanged(oldPosition)
        }

        notifyItemChanged(holderPosition)
      }

      onItemSelected(item)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
    return SourceViewHolder.create(parent)
  }

}
