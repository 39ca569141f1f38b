/*
 * Shows participant rows in a RecyclerView and passes both listeners to each holder when it binds.
 * It keeps its own member list, which setItems replaces wholesale and moveItem reorders.
 */
package sa.fj

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import java.util.Collections
import sa.lanbetec.SenderInfo
import sa.gj.ParticipantViewHolder

class MemberAdapter(
  private val avatarListener :  (SenderInfo) -> Unit,
  private val micListener :  (SenderInfo) -> Unit,
) : RecyclerView.Adapter<ParticipantViewHolder>() {

  private val items = mutableListOf<Member>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
    return ParticipantViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_members, parent, false)
    )
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
    holder.bind(items[position], avatarListener, micListener)
  }

  /**
   * Copies the entries into the adapter's own list, so later changes to the caller's list show
   * only after another call, then redraws every row.
   */
  fun setItems(items: List<Member>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  fun moveItem(from: Int, to: Int) {
    // Both positions must lie within items, or the swap throws.
    Collections.swap(items, from, to)
    notifyItemMoved(from, to)
  }
}
