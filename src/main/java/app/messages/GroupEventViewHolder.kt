/*
 * Renders a group event row: someone entering or leaving the chat, a deletion of messages, or any
 * other event shown as plain title text. bind lets the base holder bind and resets the icon and
 * owner row. It then fills the title and icon by message type, and on the last row an enter event
 * may add a line naming the chat owner. For the three known events, the name from getDisplayText
 * is inserted into a string resource and passed with colorEmperor and a roboto font to TextUtils2.
 * Every path ends with the title at the user's message font size.
 */
package app.messages

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.MessageType
import com.silarc.android.R
import com.t1.android.App
import sa.lanbetec.MessageItem
import sa.brisator.MessageActionsListener
import sa.belvitro.MessageSelection
import sa.beldelix.TextUtils2

class GroupEventViewHolder(itemView: View, smp: MessageSelection, listener: MessageActionsListener) : MessageViewHolder(itemView, smp, listener) {
    val titleText: TextView = itemView.findViewById(R.id.title)
    val eventIconView: ImageView = itemView.findViewById(R.id.event_icon)
    val chatOwnerView: View = itemView.findViewById(R.id.chat_owner)
    val chatOwnerText: TextView = itemView.findViewById(R.id.tvChatOwner)

    private fun setTitleTextSize() {
        val prefs = App.getConfig().getPreferenceStore()
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getMessageFontSize().toFloat())
    }

    /**
     * Recolours the base holder's time view with a fixed secondary colour after the base has set
     * it.
     */
    override fun bindTimeText(message: MessageItem) {
        super.bindTimeText(message)
        val color = androidx.core.content.ContextCompat.getColor(App.getInstance(), R.color.colorMessageTextSecondaryBgWhite)
        messageTime?.setTextColor(color)
    }

    /**
     * Shows the display text as is and hides the title when it is empty; bind uses this for types
     * without their own wording.
     */
    fun setTitleMessage(message: MessageItem) {
        val displayText = message.getDisplayText()
        titleText.visibility = if (displayText!!.length > 0) View.VISIBLE else View.GONE
        titleText.text = displayText
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        message.refreshBinding()
        val context = itemView.context
        // Reset because the fallback branch hides the icon and this holder is rebound for other
        // messages.
        eventIconView.visibility = View.VISIBLE
        // Hidden on every bind; only the owner row of an EnterHub event shows it again.
        chatOwnerView.visibility = View.GONE
        val name = message.getDisplayText()
        // Same rule as setTitleMessage: an empty name hides the title row.
        titleText.visibility = if (name!!.length > 0) View.VISIBLE else View.GONE
        when (message.getMessageType()) {
            MessageType.EnterHub -> {
                // The name fills the string's placeholder and is passed again as the part to
                // style, so only the name stands out in the sentence.
                val resText = context.getString(R.string.added_to_group, name)
                titleText.text = TextUtils2.colorizedStringWithFont(resText, name, R.color.colorEmperor, R.font.roboto_regular)
                val enterToHub = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_enter_to_hub)
                eventIconView.setImageDrawable(enterToHub)
                val hub = message.getConversation()
                // True only on the last of count rows; with count 10, that is adapter position 9.
                val isMyPosition = adapterPosition == count - 1
                if (hub.isGroup() && isMyPosition) {
                    val owner = hub.getOwnerContact().resolveDisplayName()
                    // Conferences and other group chats use different owner wording.
                    val ownerRes = if (hub.isConference()) R.string.conference_owner else R.string.group_chat_owner
                    // An empty owner name leaves the row hidden, as set before the when.
                    if (owner!!.length > 0) {
                        chatOwnerView.visibility = View.VISIBLE
                        chatOwnerText.text = context.getString(ownerRes, owner)
                    }
                } else {
                    // Repeats the earlier hide for rows that are not the last or whose
                    // conversation is not a group.
                    chatOwnerView.visibility = View.GONE
                }
            }

            MessageType.LeaveHub -> {
                val resText = context.getString(R.string.left_the_group, name)
                titleText.text = TextUtils2.colorizedStringWithFont(resText, name, R.color.colorEmperor, R.font.roboto_regular)
                val messageDeletedIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_left_the_group)
                eventIconView.setImageDrawable(messageDeletedIcon)
            }

            // Same pattern as the other events, with the deleted-message icon.
            MessageType.DeleteMessages -> {
                val resText = context.getString(R.string.person_delete_message, name)
                titleText.text = TextUtils2.colorizedStringWithFont(resText, name, R.color.colorEmperor, R.font.roboto_regular)
                val messageDeletedIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_message_deleted)
                eventIconView.setImageDrawable(messageDeletedIcon)
            }

            else -> {
                setTitleMessage(message)
                // Other types show no icon, and setTitleMessage decides the title's visibility.
                eventIconView.visibility = View.GONE
            }
        }
        // Applied after every branch so all event kinds use the preferred size.
        setTitleTextSize()
    }
}
