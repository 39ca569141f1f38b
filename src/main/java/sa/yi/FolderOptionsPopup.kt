/*
 * A popup window with one row per folder permission, each showing an icon and a title. Both are
 * tinted soft red for destructive options and black otherwise. Rows are built once during
 * construction, in the order of the options list. Clicking a row calls onSelect with that
 * permission and then dismisses the popup. showAt places the popup's top-left corner at the
 * anchor's left edge, just below the anchor plus a small margin.
 */
package sa.yi

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.silarc.android.R
import sa.yi.FolderPermissionPolicy.FolderPermission

internal class FolderOptionsPopup(
    context: Context,
    private val options: List<FolderPermission>,
    private val onSelect: (FolderPermission) -> Unit
) : PopupWindow(context) {

    /**
     * Inflated without a parent, so the window's own width and height below decide its size.
     */
    private val container: LinearLayout =
        LayoutInflater.from(context).inflate(R.layout.view_folders_popup_window, null) as LinearLayout

    init {
        contentView = container
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Taps outside the popup are not handled here; in FolderMenuController the overlay catches
        // them.
        isOutsideTouchable = false
        // The background is transparent, so only the inflated layout's own styling shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.PopupFadeAnimation
        populateItems()
    }

    private fun populateItems() {
        val inflater = LayoutInflater.from(contentView.context)
        // An empty options list produces an empty popup.
        options.forEach { permission ->
            val item = inflater.inflate(R.layout.list_item_folder_popup_menu, container, false)

            val customColor = ContextCompat.getColor(
                item.context,
                if (permission.isDestructive) R.color.colorRedSoft else R.color.colorBlack
            )

            item.findViewById<ImageView>(R.id.ivMenuOption).apply {
                setImageResource(permission.iconRes)
                setColorFilter(customColor, PorterDuff.Mode.SRC_IN)
            }

            item.findViewById<TextView>(R.id.tvMenuOption).apply {
                setText(permission.titleRes)
                setTextColor(customColor)
            }

            // onSelect runs before dismiss, so the caller handles the choice before any dismiss
            // listener fires.
            item.setOnClickListener {
                onSelect(permission)
                dismiss()
            }

            container.addView(item)
        }
    }

    fun showAt(anchor: View) {
        val position = IntArray(2)
        val margin = anchor.context.resources.getDimensionPixelSize(R.dimen.margin_xxsmall)

        // Example: an anchor at screen (120, 300), 48 px tall, with a 4 px margin, puts the popup
        // at (120, 352).
        anchor.getLocationOnScreen(position)

        showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            position[0],
            position[1] + anchor.height + margin
        )
    }
}
