/*
 * Shows a popup menu of icon rows anchored to a message view. show inflates message_popup_menu
 * into a MenuBuilder, relabels the agree or disagree entry when the user already gave that answer,
 * drops entries hidden by the visibility map, and hands the rest to a MessageMenuAdapter.
 * positionPopup then sizes the popup from the row count and places it below or above the anchor.
 */
package sa.brinelix

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.AnswerType
import com.silarc.android.R
import sa.lanbetec.MessageItem
import sa.beldelix.ViewUtils

@SuppressLint("RestrictedApi")
internal class MessagePopup(private val context: Context) : PopupWindow() {

    /**
     * Keeps menu order; items with no entry in the map are shown, so a map of {action_agree:
     * false} hides only that one item.
     */
    fun collectVisibleItems(
            visibility: Map<Int, Boolean>,
            menuBuilder: MenuBuilder
    ): List<MenuItem> {
        val items = mutableListOf<MenuItem>()
        for (i in 0 until menuBuilder.size()) {
            val item = menuBuilder.getItem(i)
            when {
                visibility.containsKey(item.itemId) -> visibility.getValue(item.itemId)
                else -> true
            }.let { isVisible ->
                run {
                    if (isVisible) {
                        items.add(item)
                    }
                }
            }
        }
        return items
    }

    fun show(
            message: MessageItem,
            itemView: View,
            visibility: Map<Int, Boolean>,
            onItemClick: (Int) -> Unit
    ): MessagePopup {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = context.resources.getDimensionPixelSize(R.dimen.menu_item_width)
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_popup_icon_menu, null) as ViewGroup
        setContentView(contentView)
        // Focusable plus outside-touchable lets a tap outside dismiss the popup.
        isFocusable = true
        isOutsideTouchable = true
        elevation = context.resources.getDimension(R.dimen.menu_elevation)
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        val menuBuilder = MenuBuilder(context)
        MenuInflater(context).inflate(R.menu.message_popup_menu, menuBuilder)
        // The answer the user already gave becomes a cancel entry; any other answer type leaves
        // both titles unchanged.
        when (message.currentUserAnswerType) {
            AnswerType.Yes -> menuBuilder.findItem(R.id.action_agree)
                    .setTitle(context.getString(R.string.cancel_own_answer))
            AnswerType.No -> menuBuilder.findItem(R.id.action_disagree)
                    .setTitle(context.getString(R.string.cancel_own_answer))
            else -> {}
        }
        val adapter = MessageMenuAdapter { menuItemId ->
            dismiss()
            onItemClick(menuItemId)
        }.apply {
            setItems(collectVisibleItems(visibility, menuBuilder))
        }
        contentView.findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Must run after setItems, since the height is derived from the adapter's row count.
        positionPopup(itemView, adapter.itemCount)
        return this
    }

    fun positionPopup(itemView: View, itemsCount: Int) {
        // Height is rows times row height plus padding, for example 3 × 48 + 8 = 152 pixels.
        val popupWindowHeight =
                ((itemsCount * context.resources
                        .getDimensionPixelSize(R.dimen.menu_item_height))
                        + context.resources
                        .getDimensionPixelSize(R.dimen.menu_item_padding))
        // The top limit is the toolbar height plus the anchor's inset, below which the popup must
        // not start.
        val topBarHeight = context.resources.
                getDimensionPixelSize(R.dimen.toolbar_height)+ ViewUtils.getAnchorInset(itemView)
        val location = IntArray(2)
        itemView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        // Show below the anchor, or above it when there is not enough room below.
        val showingAtLocation =
                (y + itemView.height).let { bottom ->
                    if ((itemView.rootView.height - bottom) < popupWindowHeight) {
                        y - popupWindowHeight
                    } else {
                        bottom
                    }
                }
        // Clamps the y position; an anchor at y = 100 with a 152 pixel popup gives -52, raised to
        // the top limit.
        val gravity = maxOf(showingAtLocation, topBarHeight)
        showAtLocation(itemView, Gravity.NO_GRAVITY, x, gravity)
    }

}
