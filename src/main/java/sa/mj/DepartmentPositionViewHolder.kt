/*
 * Shows a participation's department and position in a list row. Each text view is hidden when its
 * string is empty, so an item with only one of the two shows a single line.
 */
package sa.mj

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.profile.Participation
import sa.miratra.createLazy

class DepartmentPositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: Participation) {
        // isVisible = false makes the view GONE, so an empty department takes no space rather than
        // leaving a blank gap.
        department.isVisible = item.department.isNotEmpty()
        department.text = item.department
        position.isVisible = item.position.isNotEmpty()
        position.text = item.position
    }

    val department: TextView by createLazy {itemView.findViewById<TextView>(R.id.tvDepartment)}

    val position: TextView by createLazy {itemView.findViewById<TextView>(R.id.tvPosition)}
}
