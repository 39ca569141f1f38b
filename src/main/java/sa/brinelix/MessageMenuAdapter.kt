/*
 * Shows a list of platform MenuItems as icon and title rows in a RecyclerView. A click on a row
 * reports that item's itemId to the constructor listener, not its position. setItems replaces the
 * whole list and redraws all rows.
 */
package sa.brinelix

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class MessageMenuAdapter(
        private val listener: (Int) -> Unit
) : RecyclerView.Adapter<MessageMenuAdapter.MenuItemViewHolder>() {

    private var items: List<MenuItem> = listOf()

    class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Each view is looked up once per holder, on first bind, and then reused as the holder is
        // recycled.
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }
        private val text by lazy { itemView.findViewById<TextView>(R.id.text) }

        fun bind(item: MenuItem, listener: (Int) -> Unit) {
            icon.setImageDrawable(item.icon)
            text.text = item.title
            // The click listener is set again on each bind, so a recycled row reports the item it
            // now shows.
            itemView.setOnClickListener { listener(item.itemId) }
        }

    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_message_menu_item, parent, false)
                    .let { v -> MenuItemViewHolder(v) }

    fun setItems(items: List<MenuItem>) {
        // Keeps the given list reference as it is.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

}
