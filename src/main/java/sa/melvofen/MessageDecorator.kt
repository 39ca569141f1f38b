/*
 * Adds a sender avatar and author name beside the message bubble for incoming text, file and call
 * messages in group conversations. Each bind first clears whatever an earlier bind added, because
 * rows are recycled. Incoming messages of these types that get no avatar only have their bubble's
 * start margin reset, and other cases get nothing beyond the clearing. Clicking the avatar opens a
 * recipient screen or a contact profile, chosen by a tag set on the avatar view.
 */
package sa.melvofen

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.core.generated.MessageType
import com.silarc.android.R

import de.hdodenhof.circleimageview.CircleImageView

import sa.lanbetec.MessageItem
import app.activity.Navigator
import sa.beldelix.BuildVersion
import androidx.core.content.res.ResourcesCompat
import sa.miratra.getThemeColor
import sa.miratra.setAvatarImage

class MessageDecorator : Decorator {

    companion object {
        /**
         * Generated once and shared, so clearDecorations can find these views in any recycled row.
         */
        private val AVATAR_VIEW_ID = View.generateViewId()
        private val TEXT_VIEW_ID = View.generateViewId()

        /**
         * Reads the type tag and the address tag set in decorate; views without a type tag, or
         * with an unknown type, do nothing.
         */
        fun onAvatarClick(v: View) {
            val type = v.getTag(R.id.recipient_type) as String? ?: return
            val contactId = v.tag as String
            val context = v.context
            if (type == "RECIPIENT") Navigator.startRecipient(context, contactId)
            else if (type == "CONTACT") Navigator.startContactProfile(context, contactId)
        }
    }

    @SuppressLint("NewApi")
    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {

        // Removes the avatar, the name and their END_OF and BELOW rules left from a previous bind.
        clearDecorations(root)

        when (message.messageType) {
            MessageType.Text,
            MessageType.FileMessage,
            MessageType.CurrentCall,
            MessageType.PendingCall,
            MessageType.AnsweredCall,
            MessageType.UnansweredCall -> {
                // Outgoing messages return right after clearing, with no margin change.
                if (message.isOutgoing) return
                val selector = root.findViewById<ViewGroup>(R.id.selector) ?: return
                val messageContainer = selector.findViewById<ViewGroup>(R.id.message)
                val messageLayoutParams = messageContainer.layoutParams as RelativeLayout.LayoutParams
                // A zero start margin is used for incoming messages that get no avatar.
                messageLayoutParams.marginStart = 0

                // Avatars and names are only added in group conversations, and only for messages
                // that cannot be selected.
                if (!message.conversation.isGroup || message.canBeSelected()) return

                // Add Avatar
                val avatarImageView = CircleImageView(root.context)
                avatarImageView.id = AVATAR_VIEW_ID
                selector.addView(avatarImageView)

                // These params exist only after addView, which supplies them from the selector.
                val layoutParams = avatarImageView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = avatarImageView.resources.getDimension(R.dimen.chat_avatar_size).toInt()
                layoutParams.height = avatarImageView.resources.getDimension(R.dimen.chat_avatar_size).toInt()
                layoutParams.marginStart = BuildVersion.dpToPx(8)
                layoutParams.topMargin = BuildVersion.dpToPx(1)

                val messageAuthor = message.sender
                val avatarSource = message.senderSource
                // Prefers the sender source's thumbnail and otherwise falls back to the sender's
                // bitmap, which may be null.
                val avatar = if (avatarSource != null) avatarSource.getAvatarThumbnail() else messageAuthor?.bitmap
                avatarImageView.setAvatarImage(avatar, avatarSource ?: messageAuthor)

                // The plain tag carries the sender address that onAvatarClick passes on as the
                // contact id.
                avatarImageView.setTag(message.sender.address)
                // A sender without a source is tagged as a recipient, otherwise as a contact, and
                // this decides which screen a click opens.
                avatarImageView.setTag(R.id.recipient_type, if (message.sender.source == null) "RECIPIENT" else "CONTACT")
                avatarImageView.setOnClickListener({ MessageDecorator.onAvatarClick(it) })

                val authorView = TextView(root.context)
                authorView.id = TEXT_VIEW_ID
                selector.addView(authorView)

                val marginFromAvatar = authorView.resources.getDimension(R.dimen.message_margin_from_avatar)
                val marginFromMessage = authorView.resources.getDimension(R.dimen.message_margin_from_author)
                val color = getThemeColor(authorView.context, R.attr.textAuthor)

                val authorLayoutParams = authorView.layoutParams as RelativeLayout.LayoutParams
                authorLayoutParams.marginStart = marginFromAvatar.toInt()
                authorLayoutParams.bottomMargin = marginFromMessage.toInt()
                authorLayoutParams.marginEnd = BuildVersion.dpToPx(16)
                // Places the name to the end of the avatar.
                authorLayoutParams.addRule(RelativeLayout.END_OF, avatarImageView.id)

                authorView.isSingleLine = true
                authorView.ellipsize = TextUtils.TruncateAt.END
                authorView.typeface = ResourcesCompat.getFont(authorView.context, R.font.roboto_medium)
                authorView.setTextColor(color)
                authorView.textSize = 14f
                authorView.text = message.displayText

                // Moves the bubble to the end of the avatar and below the name, with the same
                // start margin as the name.
                messageLayoutParams.marginStart = root.context.resources.getDimension(R.dimen.message_margin_from_avatar).toInt()
                messageLayoutParams.addRule(RelativeLayout.END_OF, avatarImageView.id)
                messageLayoutParams.addRule(RelativeLayout.BELOW, authorView.id)
            }
            else -> Unit
        }
    }

    /**
     * Each rule is removed only when the view it pointed at exists, so a row that was never
     * decorated keeps its layout rules.
     */
    fun clearDecorations(root: ViewGroup) {
        val selector = root.findViewById<ViewGroup>(R.id.selector);
        if (selector != null) {
            // Restore previous message position
            val messageContainer = selector.findViewById<ViewGroup>(R.id.message)
            val messageLayoutParams = messageContainer.layoutParams as RelativeLayout.LayoutParams

            // Remove previous avatars
            val avatarImageView = selector.findViewById<View>(AVATAR_VIEW_ID);
            if (avatarImageView != null) {
                // END_OF is dropped together with the avatar, and BELOW together with the name.
                messageLayoutParams.removeRule(RelativeLayout.END_OF);
                selector.removeView(avatarImageView);
            }

            // Remove previous contact names
            val authorView = selector.findViewById<View>(TEXT_VIEW_ID);
            if (authorView != null) {
                messageLayoutParams.removeRule(RelativeLayout.BELOW);
                selector.removeView(authorView);
            }
        }
    }
}
