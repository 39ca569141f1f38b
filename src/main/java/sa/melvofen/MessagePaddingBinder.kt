/*
 * Sets horizontal spacing for text, file and call message rows and leaves every other type
 * untouched. decorate first pads the R.id.selector container on both sides, mirrored for outgoing
 * and incoming messages, then adjusts the inner R.id.message view by message type, treating
 * deleted messages as text. The flag called isSelected holds canBeSelected(), so spacing follows
 * whether a message can be selected, not whether it currently is.
 */
package sa.melvofen

import android.view.View
import android.view.ViewGroup
import com.app.core.generated.MessageType
import com.silarc.android.R
import sa.lanbetec.MessageItem
import sa.beldelix.BuildVersion

class MessagePaddingBinder : Decorator {

    companion object {
        @JvmField val tinyPadding = BuildVersion.dp(4)
        @JvmField val smallPadding = BuildVersion.dp(8)
        @JvmField val mediumPadding = BuildVersion.dp(12)
        @JvmField val largePadding = BuildVersion.dp(18)
        @JvmField val fullWidth = BuildVersion.dp(250)
    }

    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {
        when (message.messageType) {
            MessageType.Text,
            MessageType.FileMessage,
            MessageType.CurrentCall,
            MessageType.PendingCall,
            MessageType.AnsweredCall,
            MessageType.UnansweredCall -> {
                val selectorContainer = root.findViewById<View>(R.id.selector) ?: return
                val selectorContent = root.findViewById<View>(R.id.message)

                val conversation = message.conversation
                val isReceivingAttachment = message.isReceivingAttachment
                val isOutgoing = message.isOutgoing
                val isDeleted = message.isDeleted
                val isAttachmentPlayable = message.attachmentInfo?.isMediaPlayable == true

                // True only for a non-deleted message receiving a playable attachment; a receiving
                // message without an avatar that cannot be selected gets tinyPadding, and any
                // other receiving one gets mediumPadding.
                val hasAvatar = isReceivingAttachment && !isDeleted && isAttachmentPlayable

                val resources = root.context.resources
                val messageEndPadding = resources.getDimensionPixelSize(R.dimen.message_end_padding)
                val bigPadding = resources.getDimension(R.dimen.chat_avatar_size).toInt()

                val isSelected = message.canBeSelected()

                val startMargin: Int
                val endMargin: Int
                // These margins are applied as padding on the selector: the outer side gets
                // message_end_padding, and the inner side is chosen by the first matching case.
                if (isOutgoing) {
                    startMargin = messageEndPadding
                    endMargin = when {
                        isReceivingAttachment && !hasAvatar && !isSelected -> tinyPadding
                        isReceivingAttachment -> mediumPadding
                        isSelected -> mediumPadding
                        else -> 0
                    }
                } else {
                    startMargin = when {
                        isReceivingAttachment && !hasAvatar && !isSelected -> tinyPadding
                        isReceivingAttachment -> mediumPadding
                        // Example: a selectable incoming message after one without a playable
                        // attachment gets bigPadding + largePadding + smallPadding; after one with
                        // a playable attachment, the last term is 0.
                        isSelected -> bigPadding + largePadding + previousMessagePadding(message)
                        else -> 0
                    }
                    endMargin = messageEndPadding
                }

                selectorContainer.setPadding(startMargin, 0, endMargin, 0)

                // Deleted messages are laid out like plain text.
                val messageType = if (isDeleted) MessageType.Text else message.messageType
                when (messageType) {
                    MessageType.Text -> {
                        // Start is mediumPadding for selectable or outgoing messages and
                        // largePadding otherwise; end is largePadding only for outgoing messages
                        // that cannot be selected, else mediumPadding.
                        val startPadding = when {
                            isSelected -> mediumPadding
                            isOutgoing -> mediumPadding
                            else -> largePadding
                        }
                        val endPadding = when {
                            isSelected && isOutgoing -> mediumPadding
                            isSelected -> mediumPadding
                            isOutgoing -> largePadding
                            else -> mediumPadding
                        }
                        selectorContent.setPadding(
                            startPadding, selectorContent.paddingTop,
                            endPadding, selectorContent.paddingBottom
                        )
                    }
                    // Only the start side changes; the current right, top and bottom padding is
                    // kept.
                    MessageType.FileMessage -> {
                        val startPadding = when {
                            isSelected -> mediumPadding
                            else -> largePadding
                        }
                        selectorContent.setPadding(
                            startPadding, selectorContent.paddingTop,
                            selectorContent.paddingRight, selectorContent.paddingBottom
                        )
                    }
                    MessageType.CurrentCall,
                    MessageType.PendingCall,
                    MessageType.AnsweredCall,
                    MessageType.UnansweredCall -> {
                        // Call rows are set to fullWidth, widened by smallPadding when the message
                        // cannot be selected, by writing into the view's current layout params.
                        selectorContent ?: return
                        val layoutParams = selectorContent.layoutParams
                        layoutParams.width = fullWidth
                        if (!isSelected) {
                            layoutParams.width += smallPadding
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Looks up the preceding message in the conversation's listCache and returns 0 if it has a
     * playable attachment, otherwise smallPadding, including when there is no previous message or
     * it has no attachment info.
     */
    fun previousMessagePadding(message: MessageItem): Int {
        return if (message.conversation.listCache.previousMessage(message)?.attachmentInfo?.isMediaPlayable == true) {
            0
        } else {
            smallPadding
        }
    }
}
