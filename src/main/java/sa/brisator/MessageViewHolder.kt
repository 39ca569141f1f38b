/*
 * Fills one row of the message search list from a MessageItem. Each bind finds its views again,
 * then sets the avatar, the colour strip, the name, the text or attachment name, the time, the
 * date and the status icon. Tapping the avatar opens the message's conversation through Navigator.
 */
package sa.brisator

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.App
import java.util.Calendar
import sa.selviro.ContactColor
import sa.selviro.ImageCompressor
import sa.lanbetec.MessageItem
import app.activity.Navigator
import sa.rh.AbstractRecyclerAdapter
import sa.welvalia.AvatarDrawableFactory
import sa.beldelix.DateUtils

class MessageViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<MessageItem>(itemView) {

    /**
     * These are assigned on every onBind, so reading them before the first bind throws.
     */
    lateinit var vColor: View
    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    lateinit var tvMessage: TextView
    lateinit var ivStatus: ImageView
    lateinit var tvTime: TextView
    lateinit var tvDate: TextView

    override fun onBind(message: MessageItem) {
        val itemView = this.itemView
        vColor = itemView.findViewById<View>(R.id.contactColor)

        val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        avatar.setOnClickListener { v -> openChat(v!!) }
        ivAvatar = avatar

        tvName = itemView.findViewById<TextView>(R.id.name)
        tvMessage = itemView.findViewById<TextView>(R.id.message)

        ivStatus = itemView.findViewById<ImageView>(R.id.status)
        tvTime = itemView.findViewById<TextView>(R.id.time)
        tvDate = itemView.findViewById<TextView>(R.id.date)

        val conversation = message.conversation

        // Uses the cached small bitmap when the conversation has one; otherwise it builds a
        // drawable sized to the avatar_size dimension.
        conversation.smallAvatar?.also { ivAvatar.setImageBitmap(it) }
            ?: ivAvatar.setImageDrawable(conversation.createAvatarDrawable(
                    AvatarDrawableFactory.getInstance(), itemView.resources.getDimensionPixelSize(R.dimen.avatar_size)))

        // Only a private conversation whose peer has a real colour gets a coloured strip. Group
        // chats, missing peers and NO_COLOR all use colour 0, which is transparent.
        if (conversation.isPrivate) {
            val color = conversation.peer?.color
            if (color == null || color == ContactColor.NO_COLOR) {
                vColor.setBackgroundColor(0)
            } else {
                vColor.setBackgroundColor(color.color)
            }
        } else {
            vColor.setBackgroundColor(0)
        }

        val pref = App.getConfig().getPreferences()
        // The name is drawn 4sp larger than the message font, so a preference of 14 gives 18sp.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (pref.getMessageFontSize() + 4).toFloat())
        tvName.setText(conversation.displayName)

        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, pref.getMessageFontSize().toFloat())
        // Empty text falls back to the attachment file name. If there is neither, setText is not
        // called and the recycled view keeps its previous text.
        if (TextUtils.isEmpty(message.getText())) {
            val attach = message.getAttachmentInfo()
            if (attach != null) {
                tvMessage.setText(attach.getFileName())
            }
        } else {
            tvMessage.setText(message.getText())
        }


        val itemDate = message.displayDate
        tvTime.setText(DateUtils.formatShortTime(itemDate))

        // The long date is shown only for messages from a day other than today; the time is always
        // shown.
        if (!DateUtils.isSameDay(Calendar.getInstance().getTime(), itemDate)) {
            tvDate.setVisibility(View.VISIBLE)
            tvDate.setText(DateUtils.formatLongDate(itemDate))
        } else {
            tvDate.setVisibility(View.GONE)
        }
        ImageCompressor.setMessageStatusIcon(message, ivStatus)
    }

    fun openChat(v: View) {
        // Gets the item from the row's tag rather than from onBind, so the tag must hold a
        // MessageItem or the cast throws.
        val message = itemView.getTag() as MessageItem
        val conversation = message.conversation
        if (conversation != null) {
            val context = v.context
            Navigator.openChat(context, conversation)
        }
    }
}
