/*
 * Shows a popup grid of palette colors under or over an anchor view and hands the tapped color to
 * a listener. showColorPicker sets up the window, fills ColorPickerAdapter from the picker color
 * array, and marks entries equal to the current color. It then chooses a vertical position from
 * the anchor's screen y. A tap closes the popup before the listener is called.
 */
package sa.zalrefen

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.miratra.createLazy
import sa.beldelix.BuildVersion
import sa.rh.AbstractRecyclerAdapter

class ColorPickerPopup : PopupWindow() {

    companion object

    @SuppressLint("RestrictedApi")
    fun showColorPicker(anchor: View, @StringRes title: Int, color: Int, listener: ColorSelectListener): ColorPickerPopup {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT

        contentView = LayoutInflater.from(anchor.context)
            .inflate(R.layout.view_popup_color_selector, null) as ViewGroup
        isFocusable = true
        isOutsideTouchable = true

        contentView.findViewById<TextView>(R.id.pickerTitle).setText(title)

        // The popup is dismissed before the listener runs, so the listener can open another popup
        // without this one staying on screen.
        val adapter = ColorPickerAdapter(object : AbstractRecyclerAdapter.OnItemClickListener<ColorItem> {
            override fun onItemClicked(item: ColorItem) {
                dismiss()
                listener.onColorSelected(item.color)
            }
        })

        // The first entry of the palette is skipped; ids keep the palette index
        anchor.context.resources.getIntArray(R.array.picker).toList().drop(1).forEachIndexed { index, c ->
            adapter.addItem(ColorItem(c, index + 1, color == c))
        }

        val list = contentView.findViewById<RecyclerView>(R.id.colorList).apply {
            this.adapter = adapter
            // With a horizontal GridLayoutManager the span count of 2 means two rows that scroll
            // sideways.
            layoutManager = GridLayoutManager(anchor.context, 2, GridLayoutManager.HORIZONTAL, false)
        }

        // Placement is measured against the anchor's great-grandparent, so the anchor must have at
        // least three ancestor levels, and the third one must be a View.
        val parent = (anchor.parent.parent.parent as View)

        val parentHeight = parent.height

        val rect = IntArray(2)
        anchor.getLocationOnScreen(rect)

        val y = rect[1]

        // An estimate of the popup height, made of one item size plus 154dp, used only to choose
        // whether to open above or below the anchor.
        val popupHeight =
            anchor.context.resources.getDimensionPixelSize(R.dimen.color_picker_item_size) + BuildVersion.dpToPx(154)

        // Example: y=1500, popupHeight=600, parentHeight=1800. Since 2100 > 1800 the popup opens
        // at 900, just above the anchor. With y=400 it opens at 400 plus the anchor height.
        showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            0,
            if ((y + popupHeight) > parentHeight) {
                y - popupHeight
            } else {
                y + anchor.height
            }
        )
        return this
    }

    class ColorPickerAdapter(itemClickListener: AbstractRecyclerAdapter.OnItemClickListener<ColorItem>) : AbstractRecyclerAdapter<ColorItem, ColorPickerAdapter.ColorViewHolder>(itemClickListener) {
        @LayoutRes
        override fun getLayoutId(viewType: Int) = R.layout.color_picker_item

        override fun createViewHolder(view: View, viewType: Int): AbstractRecyclerAdapter.AbstractViewHolder<ColorItem> = ColorViewHolder(view)

        class ColorViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<ColorItem>(itemView) {

            val iconView: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.icon) }

            val selectedView: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.selected) }

            override fun onBind(item: ColorItem) {
                iconView.setColorFilter(item.color)
                selectedView.visibility = if (item.selected) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * selected is true for every palette entry equal to the color passed in, so duplicate palette
     * colors would all be marked.
     */
    class ColorItem(val color: Int, val id: Int, var selected: Boolean)

    interface ColorSelectListener {
        fun onColorSelected(color: Int)
    }
}
