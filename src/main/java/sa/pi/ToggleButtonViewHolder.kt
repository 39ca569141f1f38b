/*
 * Binds a ListItem.Option to a ToggleButton row, taking the text and selected state from the item
 * and adding a check icon. A click reports the row's adapter position to the caller.
 */
package sa.pi

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.ToggleButton
import sa.quabetor.ListItem
import sa.miratra.createLazy

class ToggleButtonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    val button: ToggleButton by createLazy { view.findViewById<ToggleButton>(R.id.btnSelect) }

    fun bind(item: ListItem.Option, onClick: (Int) -> Unit) {
        button.setText(item.title)
        button.setIcons(R.drawable.ic_check_small)
        button.isSelected = item.isSelected
        // The position is read at click time, not at bind time, so it follows any later moves of
        // the row.
        button.setOnClickListener {
            onClick(adapterPosition)
        }
    }
}
