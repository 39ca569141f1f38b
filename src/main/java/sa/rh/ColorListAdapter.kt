/*
 * Lists contact colors as round swatches, each with a delete control. A tap on the row goes
 * through the base adapter's click handling to onItemClickListener, while a tap on delete goes to
 * deleteClickListener. Every view type uses the same row layout.
 */
package sa.rh

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.silarc.android.R
import sa.selviro.ContactColor

class ColorListAdapter(
    onItemClickListener: AbstractRecyclerAdapter.OnItemClickListener<ContactColor>,
    val deleteClickListener: AbstractRecyclerAdapter.OnItemClickListener<ContactColor>
) : AbstractRecyclerAdapter<ContactColor, ColorListAdapter.ColorViewHolder>(onItemClickListener) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.view_contact_notification_setting_item
    }

    override fun createViewHolder(view: View, viewType: Int) = ColorViewHolder(view)

    inner class ColorViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<ContactColor>(itemView) {
        lateinit var colorView: View
        lateinit var deleteView: View

        // Both views are looked up here, so colorView and deleteView throw if read before the
        // first bind.
        override fun onBind(item: ContactColor) {
            colorView = itemView.findViewById(R.id.color)
            deleteView = itemView.findViewById(R.id.delete)

            // Builds a new oval drawable filled with the item's color on each bind.
            val colorViewBackground = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(item.color)
            }
            colorView.background = colorViewBackground
            // Replaced on each bind, so a recycled row deletes the color it currently shows.
            deleteView.setOnClickListener { view -> onDeleteClick(item, view) }
        }

        private fun onDeleteClick(item: ContactColor, v: View) {
            deleteClickListener.onItemClicked(item)
        }
    }
}
