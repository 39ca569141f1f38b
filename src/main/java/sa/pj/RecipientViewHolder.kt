/*
 * Fills a recipient row from a RecipientEntry with an avatar, a display name and a formatted line
 * carrying the remote id. Disabled entries are dimmed and not enabled. The selection look, made of
 * the highlight container and the text color, is set by updateSelection, which both bind and the
 * isSelectable setter call.
 */
package sa.pj

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.pj.RecipientAdapter.Item.RecipientEntry as RecipientItem
import sa.miratra.createLazy
import sa.miratra.getAppFormattedString
import sa.miratra.setAvatarImage

class RecipientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatar: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.imgAvatar) }
    private val title: TextView by createLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val subtitle: TextView by createLazy { itemView.findViewById<TextView>(R.id.tvSubtitle) }
    private val selectedContainer: ConstraintLayout by createLazy { itemView.findViewById<ConstraintLayout>(R.id.clSelectedContainer) }

    fun bind(recipient: RecipientItem) {
        val user = recipient.recipient
        avatar.setAvatarImage(user.avatar, user)
        title.text = user.safeName
        subtitle.text = getAppFormattedString(R.string.user_id_at, user.remoteId)

        // Example: a disabled entry gets alpha 0.6 and is drawn unselected, whatever isSelectable
        // holds.
        itemView.isEnabled = !recipient.isDisabled
        itemView.alpha = if (recipient.isDisabled) 0.6f else 1f

        updateSelection(isSelected = !recipient.isDisabled && isSelectable)
    }

    fun updateSelection(isSelected: Boolean) {
        // INVISIBLE rather than GONE, so the row keeps its layout size when unselected.
        selectedContainer.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        val colorRes =
                if (isSelected) R.color.colorPrimary else R.color.colorComet
        val color = androidx.core.content.ContextCompat.getColor(itemView.context, colorRes)

        title.setTextColor(color)
        subtitle.setTextColor(color)
    }

    var isSelectable: Boolean = true
        set(value) {
            updateSelection(value)
            field = value
        }

    companion object {
    }
}
