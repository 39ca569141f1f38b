/*
 * Displays a list of Participation entries with one row per entry. Each row is inflated from
 * list_item_participation and filled by DepartmentPositionViewHolder.bind.
 */
package app.participationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.mj.DepartmentPositionViewHolder
import app.profile.Participation

/**
 * The list is given once at construction, and the adapter has no method to replace it or notify
 * changes.
 */
class ParticipationAdapter(val items: List<Participation>) :
    RecyclerView.Adapter<DepartmentPositionViewHolder>() {
    override fun onBindViewHolder(holder: DepartmentPositionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DepartmentPositionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_participation, parent, false)
        return DepartmentPositionViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
