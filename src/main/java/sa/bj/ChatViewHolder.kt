package sa.bj

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.HubConversation
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

/**
 * A chat row of the chat picker (layout selectable_peer_item): avatar, name, a mark when the chat
 * is selected and a separator under the last row of a group. The avatar is clickView.
 */
class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.default_avatar) }
    val title: TextView by createLazy { itemView.findViewById<TextView>(R.id.item_title) }
    val bottomLine: View by createLazy { itemView.findViewById<View>(R.id.bottomLine) }
    val selected: View by createLazy { itemView.findViewById<View>(R.id.selected) }

    val clickView: View
        get() = avatar

    fun bind(chat: HubConversation?, selectedChats: List<HubConversation>, showSeparator: Boolean) {
        bottomLine.visibility = if (showSeparator) View.VISIBLE else View.INVISIBLE
        if (chat == null) {
            title.text = ""
            avatar.setImageDrawable(null)
            selected.visibility = View.GONE
            return
        }
        avatar.setAvatarImage(chat.smallAvatar, chat)
        title.text = chat.getDisplayName()
        selected.visibility = if (selectedChats.contains(chat)) View.VISIBLE else View.GONE
    }
}
