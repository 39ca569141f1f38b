/*
 * Shows a menu resource as a popup list of icon and title rows, centered horizontally on an anchor
 * view. showMenu inflates the menu into a MenuBuilder, applies optional title, icon and color
 * overrides keyed by item id, and skips hidden items. The remaining items go into MenuAdapter. A
 * tap closes the popup and passes the item id to MenuItemClickListener. tintMenuItem reads
 * contentView, so it only works after showMenu has set that view.
 */
package sa.zalrefen

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.miratra.createLazy
import sa.beldelix.BuildVersion
import sa.rh.AbstractRecyclerAdapter

class IconMenuPopup : PopupWindow() {

    companion object

    /**
     * Tints the icon and wraps the whole title in a ForegroundColorSpan of the same color. An item
     * without an icon gets only its title tinted.
     */
    fun tintMenuItem(item: MenuItem, @ColorRes colorRes: Int) {
        val accentColor = ContextCompat.getColor(contentView.context, colorRes)
        item.icon?.setTint(accentColor)

        val s = SpannableString(item.title).apply {
            setSpan(ForegroundColorSpan(accentColor), 0, length, 0)
        }
        item.title = s
    }

    @SuppressLint("RestrictedApi")
    fun showMenu(
        anchor: View,
        @MenuRes menuId: Int,
        visibility: Map<Int, Boolean>? = null,
        text: Map<Int, Int>? = null,
        icon: Map<Int, Int>? = null,
        color: Map<Int, Int>? = null,
        widthDp: Int = 240,
        listener: MenuItemClickListener
    ): IconMenuPopup {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = BuildVersion.dpToPx(widthDp)

        contentView = LayoutInflater.from(anchor.context)
            .inflate(R.layout.view_popup_icon_menu, null) as ViewGroup
        isFocusable = true
        isOutsideTouchable = true
        elevation = 5f

        // MenuBuilder is a restricted AppCompat class, which is why showMenu suppresses the
        // RestrictedApi lint check.
        val menu = MenuBuilder(anchor.context)
        MenuInflater(anchor.context).inflate(menuId, menu)

        val adapter = MenuAdapter(object : AbstractRecyclerAdapter.OnItemClickListener<MenuItem> {
            override fun onItemClicked(item: MenuItem) {
                dismiss()
                listener.onItemClick(item.itemId)
            }
        })

        // Overrides are keyed by menu item id. findItem returns null for ids that are not in the
        // menu, so those entries are ignored.
        text?.entries?.forEach {
            menu.findItem(it.key)?.setTitle(it.value)
        }

        icon?.entries?.forEach {
            menu.findItem(it.key)?.setIcon(it.value)
        }

        color?.entries?.forEach {
            menu.findItem(it.key)?.let { menuItem ->
                tintMenuItem(menuItem, it.value)
            }
        }

        // Items whose id is mapped to false in the visibility map are left out
        for (idx in 0 until menu.size()) {
            val item = menu.getItem(idx)
            // A null visibility map or an id that is absent from it keeps the item. For example,
            // {edit: false} hides only edit.
            if (visibility == null || !visibility.containsKey(item.itemId) || visibility.getValue(item.itemId)) {
                adapter.addItem(item)
            }
        }

        val list = contentView.findViewById<RecyclerView>(R.id.list).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(anchor.context)
        }

        val parent = (anchor.parent.parent.parent as View)

        val parentHeight = parent.height

        val rect = IntArray(2)
        anchor.getLocationOnScreen(rect)

        // Centers the popup on the anchor. Example: anchor x=100, width 200, popup width 480 gives
        // 100 + (100 - 240) = -40.
        val x = rect[0] + (anchor.width / 2 - width / 2)
        val y = (rect[1])

        // Each row is estimated at 50dp plus 10dp of padding, so four visible items give 210dp.
        // The value only serves the above or below choice.
        val popupHeight = adapter.itemCount * BuildVersion.dpToPx(50) + BuildVersion.dpToPx(10)

        // Show above the anchor when the popup would not fit below it
        showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            x,
            if ((y + popupHeight) > parentHeight) {
                // Above the anchor the popup is lifted a further 4dp. Below it, it starts 2dp
                // under the anchor's bottom edge.
                y - (popupHeight + BuildVersion.dpToPx(4))
            } else {
                y + (anchor.height + BuildVersion.dpToPx(2))
            }
        )
        return this
    }

    /**
     * Receives the id of the tapped menu item, not the MenuItem itself.
     */
    interface MenuItemClickListener {
        fun onItemClick(@IdRes id: Int)
    }

    class MenuAdapter(itemClickListener: AbstractRecyclerAdapter.OnItemClickListener<MenuItem>) : AbstractRecyclerAdapter<MenuItem, MenuAdapter.MenuItemViewHolder>(itemClickListener) {
        @LayoutRes
        override fun getLayoutId(viewType: Int) = R.layout.view_message_menu_item

        override fun createViewHolder(view: View, viewType: Int): AbstractRecyclerAdapter.AbstractViewHolder<MenuItem> = MenuItemViewHolder(view)

        class MenuItemViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<MenuItem>(itemView) {

            // The views are looked up lazily on first bind rather than in the constructor.
            private val iconView: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.icon) }

            override fun onBind(item: MenuItem) {
                iconView.setImageDrawable(item.icon)
                titleView.text = item.title
            }

            val titleView: TextView by createLazy { itemView.findViewById<TextView>(R.id.text) }
        }
    }
}
