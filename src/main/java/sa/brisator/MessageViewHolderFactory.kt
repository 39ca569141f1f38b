/*
 * Picks a row kind for each message and builds the matching holder: getViewType returns one of the
 * TYPE_ constants, and create takes such a value, inflates the layout for it and wraps it in the
 * holder class for that kind. Both methods depend on the same constant values. Any value create
 * does not list, such as -1, falls back to a text row.
 */
package sa.brisator

import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.core.generated.MessageSubType
import com.silarc.android.R
import app.messages.CallMessageViewHolder
import app.messages.ConferenceNotificationViewHolder
import app.messages.ContactMessageViewHolder
import app.messages.ContactsMessageHolder
import app.messages.FileMessageViewHolder
import app.messages.GroupEventViewHolder
import app.messages.ImageMessageViewHolder
import app.messages.LinkPreviewViewHolder
import app.messages.LottieMessageHolder
import app.messages.MessageViewHolder
import app.messages.VideoMessageViewHolder
import app.messages.VoiceMessageViewHolder
import sa.belvitro.MessageSelection
import sa.dalravik.AudioPlayer
import sa.lanbetec.MessageItem

/**
 * Maps a message to the row kind the chat list shows for it, and builds the row.
 */
object MessageViewHolderFactory {

    /**
     * Row kinds. In create, TYPE_TEXT and any value outside 1 to 10 get the text row.
     */
    const val TYPE_TEXT = 0
    const val TYPE_IMAGE = 1
    const val TYPE_VIDEO = 2
    const val TYPE_FILE = 3
    const val TYPE_VOICE = 4
    const val TYPE_STICKER = 5
    const val TYPE_CONTACT = 6
    const val TYPE_CONTACTS = 7
    const val TYPE_CALL = 8
    const val TYPE_EVENT = 9
    const val TYPE_CONFERENCE = 10

    /**
     * The checks run in order and the first match wins. A conference update that is also a hub
     * event gets TYPE_CONFERENCE. A message that is both a sticker and a file gets TYPE_STICKER.
     */
    fun getViewType(message: MessageItem): Int {
        val attachment = message.getAttachmentInfo()
        return when {
            message.getSubType() == MessageSubType.ConferenceUpdate -> TYPE_CONFERENCE
            message.isHubEventType() -> TYPE_EVENT
            message.isCallMessage() -> TYPE_CALL
            message.isSticker() -> TYPE_STICKER
            message.isVoiceMessage() -> TYPE_VOICE
            // A file message without attachment info falls through to the text branch below.
            message.isFileMessage() && attachment != null -> {
                // The attachment's image and video checks are crossed over in AttachmentItem, so
                // the mime type is read here directly.
                val mime: String = attachment.getMimeType2() ?: ""
                // A missing mime type becomes an empty string and so gives TYPE_FILE. For example,
                // image/png gives TYPE_IMAGE, video/mp4 gives TYPE_VIDEO and application/pdf gives
                // TYPE_FILE.
                when {
                    mime.startsWith("image/") -> TYPE_IMAGE
                    mime.startsWith("video/") -> TYPE_VIDEO
                    else -> TYPE_FILE
                }
            }
            else -> {
                // A text message that carries recipients is a shared contact card.
                val shared = message.getMessage().get_recipients()?.size ?: 0
                // Null recipients count as 0. One recipient gives TYPE_CONTACT, three give
                // TYPE_CONTACTS, and none gives a plain text row.
                when {
                    shared == 1 -> TYPE_CONTACT
                    shared > 1 -> TYPE_CONTACTS
                    else -> TYPE_TEXT
                }
            }
        }
    }

    /**
     * Each row is inflated against parent without being attached, since RecyclerView adds the
     * holder's view itself. Only the voice holder also receives mediaPlayer.
     */
    fun create(
        parent: ViewGroup,
        selection: MessageSelection,
        viewType: Int,
        mediaPlayer: AudioPlayer,
        listener: MessageActionsListener
    ): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun row(layout: Int) = inflater.inflate(layout, parent, false)
        val holder = when (viewType) {
            TYPE_IMAGE -> ImageMessageViewHolder(row(R.layout.item_message_image), selection, listener)
            TYPE_VIDEO -> VideoMessageViewHolder(row(R.layout.item_message_video), selection, listener)
            TYPE_FILE -> FileMessageViewHolder(row(R.layout.item_message_file), selection, listener)
            TYPE_VOICE -> VoiceMessageViewHolder(row(R.layout.item_message_voice), selection, listener, mediaPlayer)
            TYPE_STICKER -> LottieMessageHolder(row(R.layout.item_message_sticker), selection, listener)
            TYPE_CONTACT -> ContactMessageViewHolder(row(R.layout.item_message_contact), selection, listener)
            TYPE_CONTACTS -> ContactsMessageHolder(row(R.layout.item_message_contacts), selection, listener)
            TYPE_CALL -> CallMessageViewHolder(row(R.layout.item_message_call), selection, listener)
            TYPE_EVENT -> GroupEventViewHolder(row(R.layout.item_message_event), selection, listener)
            TYPE_CONFERENCE -> ConferenceNotificationViewHolder(row(R.layout.item_message_conference), selection, listener)
            // -1 (a position with no loaded message yet) gets a text row too.
            else -> LinkPreviewViewHolder(row(R.layout.item_message_text), selection, listener)
        }
        // The holder records the view type it was built for.
        holder.setViewType(viewType)
        return holder
    }
}
