/*
 * Binds one HubConversation into a list row: the selection flag drives the check icon, the border
 * and the name color, and the avatar and display name come from the item. A color strip shows the
 * private peer's color value when there is one, and the row's click listener is installed through
 * ViewUtils.setOnClickListenerRecursive so that clicks pass the bound item to the caller's
 * callback.
 */
package sa.yi

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.lanbetec.HubConversation
import sa.beldelix.ViewUtils
import androidx.core.content.ContextCompat
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarOuter: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.avatar_outer) }
    private val selectedBorder: View by createLazy { itemView.findViewById<View>(R.id.selected_border) }
    private val colorIndicator: View by createLazy { itemView.findViewById<View>(R.id.contactColor) }
    private val selectedIcon: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.selected) }
    val nameText: AppTextView by createLazy { itemView.findViewById<AppTextView>(R.id.contact_name_1) }

    fun bind(item: HubConversation, selected: Boolean, callback: (HubConversation) -> Unit) {
        // Both selection markers use GONE rather than INVISIBLE, so they take no layout space when
        // the row is not selected.
        selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
        selectedBorder.visibility = if (selected) View.VISIBLE else View.GONE

        avatarOuter.setAvatarImage(item.smallAvatar, item)

        // The color is set on every bind, selected or not, because a recycled holder would
        // otherwise keep the previous row's color.
        val textColor = if (selected) {
            ContextCompat.getColor(itemView.context, R.color.colorPrimary)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorComet)
        }
        nameText.setTextColor(textColor)
        nameText.text = item.getDisplayName()

        // If either the peer or its colorValue is null, the strip is hidden with INVISIBLE.
        // INVISIBLE keeps the strip's space, and its old background is left unchanged.
        val contactValue = item.getPrivatePeerOrLoad()?.colorValue
        colorIndicator.visibility = if (contactValue == null) View.INVISIBLE else View.VISIBLE
        contactValue?.let {
            colorIndicator.setBackgroundColor(it)
        }

        // The listener is reinstalled on each bind so that it captures the current item and not
        // one from a row this holder showed earlier.
        ViewUtils.setOnClickListenerRecursive(itemView) { onRowClicked(callback, item, it) }
    }

    /**
     * The clicked view is ignored, and only the bound item reaches the callback.
     */
    private fun onRowClicked(callback: (HubConversation) -> Unit, item: HubConversation, view: View) {
        callback(item)
    }
}
