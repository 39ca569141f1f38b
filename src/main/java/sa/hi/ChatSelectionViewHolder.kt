/*
 * Draws one conversation row in the chat selection list. Views are found on first use through
 * createLazy delegates. bind sets the selected state (badge, border, avatar, name colour) first,
 * then the name, then the peer's colour strip.
 */
package sa.hi

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.lanbetec.HubConversation
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

class ChatSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val contactColorView by createLazy { itemView.findViewById<View>(R.id.contactColor) }
    val avatar by createLazy { itemView.findViewById<ImageView>(R.id.avatar_outer) }
    val selectedBadge by createLazy { itemView.findViewById<ImageView>(R.id.selected) }
    val name by createLazy { itemView.findViewById<AppTextView>(R.id.contact_name_1) }
    val selectedBorderView by createLazy { itemView.findViewById<View>(R.id.selected_border) }


    fun bind(chat: HubConversation, selected: Boolean) {
        bindSelection(chat, selected)
        bindName(chat)
        bindContactColor(chat)
    }

    fun bindName(chat: HubConversation) {
        name.setText(chat.displayName)
    }

    fun bindSelection(chat: HubConversation, selected: Boolean) {
        val resources = itemView.context.resources

        // The badge and the border appear and disappear together with the selected flag.
        selectedBadge.visibility = if (selected) View.VISIBLE else View.GONE
        selectedBorderView.visibility = if (selected) View.VISIBLE else View.GONE
        avatar.setAvatarImage(chat.smallAvatar, chat)

        // The name is drawn in colorPrimary when selected and in colorComet when not.
        val nameColor = resources.getColor(if (selected) R.color.colorPrimary else R.color.colorComet)
        name.setTextColor(nameColor)
    }

    fun bindContactColor(chat: HubConversation) {
        // With no private peer, the strip is hidden but keeps its space (INVISIBLE), so rows stay
        // aligned.
        val peer = chat.privatePeerOrLoad
        if (peer == null) {
            contactColorView.visibility = View.INVISIBLE
            return
        }
        contactColorView.visibility = View.VISIBLE
        contactColorView.setBackgroundColor(peer.colorValue)
    }
}
