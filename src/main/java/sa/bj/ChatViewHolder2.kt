package sa.bj

import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.App
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

/**
 * One chat row (layouts list_item and view_chat_multiselect): avatar, name, last message or a
 * found text, time, pin mark and unread counter.
 */
class ChatViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar: ImageView? by createLazy { itemView.findViewById<ImageView>(R.id.chat_avatar) }
    val nameText: TextView by createLazy { itemView.findViewById<TextView>(R.id.chat_name) }
    val messageText: TextView by createLazy { itemView.findViewById<TextView>(R.id.chat_last_message) }
    val timeText: TextView by createLazy { itemView.findViewById<TextView>(R.id.chat_time) }
    val unreadText: TextView by createLazy { itemView.findViewById<TextView>(R.id.chat_unread) }
    val pinnedIcon: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.chat_pinned) }
    val rightWrapper: LinearLayout by createLazy { itemView.findViewById<LinearLayout>(R.id.chat_right_wrapper) }
    val bottomLine: View by createLazy { itemView.findViewById<View>(R.id.chat_bottom_line) }
    val selected: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.selected) }

    /**
     * With highlight (search results) the counters are left out and only the name and avatar show.
     */
    fun bindChat(chat: HubConversation, highlight: Boolean) {
        rightWrapper.visibility = View.VISIBLE
        avatar?.setAvatarImage(chat.getSmallAvatar(), chat)
        nameText.text = chat.getDisplayName()
        if (!highlight) {
            bindLastMessage(chat, null, false)
        }

        val isPinned = App.getConfig().preferences.getPinnedChatTime(chat) != null
        pinnedIcon.visibility = if (isPinned && !highlight) View.VISIBLE else View.GONE

        val unread = if (highlight) 0 else chat.unreadCount
        unreadText.visibility = if (unread > 0) View.VISIBLE else View.GONE
        unreadText.text = unread.toString()
    }

    /**
     * previewText, when given, replaces the last message's own text (a search hit).
     */
    fun bindLastMessage(chat: HubConversation, previewText: CharSequence?, highlight: Boolean) {
        val message = chat.lastMessage
        messageText.text = previewText ?: message?.previewText ?: ""
        timeText.text = if (message != null) formatTime(message.displayDate?.time ?: 0L) else ""
    }

    /**
     * A found message shows under the name of its chat.
     */
    fun bindMessage(message: MessageItem?, previewText: CharSequence?, highlight: Boolean) {
        message ?: return
        val chat = message.conversation
        if (chat != null) {
            avatar?.setAvatarImage(chat.getSmallAvatar(), chat)
            nameText.text = chat.getDisplayName()
        } else {
            nameText.text = message.senderName
        }
        messageText.text = previewText ?: message.previewText ?: ""
        timeText.text = formatTime(message.displayDate?.time ?: 0L)
        pinnedIcon.visibility = View.GONE
        unreadText.visibility = View.GONE
    }

    /**
     * Applies the message font size chosen in the settings to the row texts.
     */
    fun updateTextSize() {
        val size = App.getConfig().preferences.messageFontSize.toFloat()
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size + 2)
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun formatTime(time: Long): String {
        if (time <= 0) return ""
        val context = itemView.context
        // Today's messages show the time of day, older ones the date.
        return if (DateUtils.isToday(time)) {
            DateFormat.getTimeFormat(context).format(time)
        } else {
            DateFormat.getDateFormat(context).format(time)
        }
    }
}
