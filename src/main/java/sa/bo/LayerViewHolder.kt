/*
 * Draws a LayerItem into a row and routes the delete button to the item's callback with the row's
 * position.
 */
package sa.bo

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy

class LayerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val iconView by createLazy { view.findViewById<ImageView>(R.id.imgIcon) }
    private val titleView by createLazy { view.findViewById<TextView>(R.id.tvTitle) }
    val rangeView by createLazy { view.findViewById<TextView>(R.id.tvRange) }
    val deleteButton by createLazy { view.findViewById<ImageButton>(R.id.btnDelete) }

    fun bindItem(item: LayerItem) {
        iconView.setImageResource(item.icon)
        titleView.setText(item.title)
        rangeView.text = item.range

        // adapterPosition is read at click time, not bind time, so the callback gets the row's
        // current position even after earlier rows were removed without this row being rebound.
        deleteButton.setOnClickListener { item.delete(adapterPosition) }
    }

}
