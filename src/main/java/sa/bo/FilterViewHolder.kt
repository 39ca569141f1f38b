/*
 * Draws a FilterItem into a row and makes a tap anywhere on the row run its action.
 */
package sa.bo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy

class FilterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val iconView by createLazy { view.findViewById<ImageView>(R.id.imgIcon) }
    private val titleView by createLazy { view.findViewById<TextView>(R.id.tvTitle) }
    val containerView by createLazy { view.findViewById<LinearLayout>(R.id.llContainer) }

    fun bindItem(item: FilterItem) {
        iconView.setImageResource(item.icon)
        titleView.setText(item.title)
        // A null selected value counts as not selected.
        containerView.isSelected = item.selected == true

        // The listener is replaced on every bind, so a recycled row only runs its current item's
        // action.
        view.setOnClickListener { item.action.invoke() }
    }

}
