/*
 * Fills one call-log row of a RecyclerView from a call entry, and re-binding a recycled holder
 * reuses the same child views. bind chooses the avatar and title from the private peer, from a
 * group conversation, or from neither, then delegates to updateContactColor, updateCallStatus and
 * updateCallIcon. It also sets the time, duration and divider, and attaches three click targets.
 * The row opens the conversation through Navigator, the avatar calls Navigator.openChat, and the
 * call button hands the conversation and the call type to the caller's listener.
 */
package sa.gi

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.MessageType
import com.silarc.android.R
import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.PeerItem
import sa.welvalia.AvatarDrawableFactory
import sa.welvalia.ChipIcon
import app.activity.Navigator
import sa.beldelix.DateUtils

class CallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each of these lazy views is found once on first read and then cached, so repeated binds on a
     * recycled holder skip findViewById.
     */
    val contactColor: View by lazy {
        itemView.findViewById(R.id.contactColor)
    }

    private val avatar: ImageView by lazy {
        itemView.findViewById(R.id.avatar)
    }

    private val title: TextView by lazy {
        itemView.findViewById(R.id.item_title)
    }

    private val callStatus: ImageView by lazy {
        itemView.findViewById(R.id.callStatus)
    }

    val callTime: TextView by lazy {
        itemView.findViewById(R.id.call_time)
    }

    private val callLength: TextView by lazy {
        itemView.findViewById(R.id.call_length)
    }

    private val bottomLine: View by lazy {
        itemView.findViewById(R.id.bottomLine)
    }

    val callContact: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.call_contact)
    }

    fun bind(
        item: CallListAdapter.CallListItem.Call,
        listener: (HubConversation, Boolean) -> Unit
    ) {
        val it = item.message
        val conv = it.conversation

        // A null result reaches both updateContactColor, which hides the strip, and the when
        // below, which selects the last branch.
        val peerItem = conv.getPrivatePeerOrLoad()

        updateContactColor(peerItem)

        // The chip drawables are built in pixels at the avatar's dimension, so a generated chip
        // fills the same box as a thumbnail.
        val avatarSize = itemView.resources.getDimensionPixelSize(R.dimen.avatar_size)
        var chipIcon: ChipIcon?
        var avatarImage: Bitmap?
        // A private conversation without a loaded peer clears its avatar and shows the conversation's name
        when {
            peerItem != null -> {
                chipIcon = peerItem.createAvatarDrawable(
                    AvatarDrawableFactory.getInstance(),
                    avatarSize
                )
                avatarImage = peerItem.avatarThumbnail
                setAvatar(avatarImage, chipIcon)
                title.text = peerItem.displayNameOrRemoteId
            }
            !conv.isPrivate -> {
                chipIcon =
                    conv.createAvatarDrawable(AvatarDrawableFactory.getInstance(), avatarSize)
                avatarImage = conv.smallAvatar
                setAvatar(avatarImage, chipIcon)
                title.text = conv.displayName
            }
            else -> {
                setAvatar(null, null)
                title.text = conv.displayName
            }
        }

        updateCallStatus(it)
        updateCallIcon(it)

        // The call button shows only for conversations that are not local and have few recipients.
        // GONE removes it from the layout rather than leaving an empty gap.
        callContact.visibility =
            if (!conv.isLocal && conv.hasFewRecipients())
                View.VISIBLE
            else
                View.GONE

        callTime.text = DateUtils.formatShortTime(it.displayDate)

        it.refreshBinding()

        callLength.text = it.durationText

        // INVISIBLE hides the divider under the last row but keeps its space, so the last row
        // stays the same height as the others.
        bottomLine.visibility = if (item.isLast) View.INVISIBLE else View.VISIBLE

        val context = itemView.context

        // These lambdas capture this bind's conv and message, so each bind replaces the handlers
        // left over from the previous item on this holder.
        itemView.setOnClickListener { openChat(context, conv, it) }

        avatar.setOnClickListener { startCall(context, conv, it) }

        // The listener receives this entry's conversation and whether the logged call was a video
        // call.
        callContact.setOnClickListener { view -> onCallButtonClick(listener, conv, it, view) }
    }

    private fun onCallButtonClick(
        listener: (HubConversation, Boolean) -> Unit,
        conv: HubConversation,
        it: MessageItem,
        callBtn: View
    ) {
        listener(conv, it.isVideoCall)
    }

    /**
     * A bitmap takes precedence over the chip. When both are null, setImageDrawable(null) clears
     * the image, which is how a private conversation without a peer loses a recycled avatar.
     */
    fun setAvatar(
        avatarBm: Bitmap?,
        avatarChip: ChipIcon?
    ) {
        if (avatarBm != null) {
            avatar.setImageBitmap(avatarBm)
        } else {
            avatar.setImageDrawable(avatarChip)
        }
    }

    /**
     * Video-call entries show the video icon and every other entry shows the voice icon, so the
     * button's image always matches isVideoCall.
     */
    fun updateCallIcon(msg: MessageItem) {
        val iconResourceId =
            when {
                msg.isVideoCall -> R.drawable.ic_video_call_black
                else -> R.drawable.ic_call_black
            }
        callContact.setImageResource(iconResourceId)
    }

    /**
     * The strip is VISIBLE only when a peer has a color that is not the NO_COLOR instance; note
     * that the comparison is by identity. INVISIBLE keeps the strip's space so row content does
     * not shift.
     */
    fun updateContactColor(peer: PeerItem?) {
        if (peer != null) {
            val color = peer.color
            if (color != null && color !== ContactColor.NO_COLOR) {
                contactColor.visibility = View.VISIBLE

                contactColor.setBackgroundColor(color.color)
            } else {
                contactColor.visibility = View.INVISIBLE
            }
        } else {
            contactColor.visibility = View.INVISIBLE
        }
    }

    /**
     * The duration is made visible first so a recycled row that hid it shows it again; then it is
     * hidden for calls without a duration. For example, an outgoing UnansweredCall gets the
     * outgoing-missed icon and no length, while an incoming message of any other type only hides
     * the length and leaves callStatus unchanged.
     */
    fun updateCallStatus(it: MessageItem) {
        callLength.visibility = View.VISIBLE

        val msgType = it.messageType

        if (it.isOutgoing) {
            when (msgType) {
                MessageType.AnsweredCall,
                MessageType.CurrentCall ->
                    callStatus.setBackgroundResource(R.drawable.ic_outgoing_call)

                MessageType.UnansweredCall,
                MessageType.PendingCall -> {
                    callLength.visibility = View.GONE
                    callStatus.setBackgroundResource(R.drawable.ic_call_outgoing_missed)
                }
                else -> {}
            }
        } else {
            when (msgType) {
                MessageType.AnsweredCall,
                MessageType.CurrentCall -> callStatus.setBackgroundResource(R.drawable.ic_incoming_call)

                MessageType.UnansweredCall,
                MessageType.PendingCall -> {
                    callLength.visibility = View.GONE
                    callStatus.setBackgroundResource(R.drawable.ic_missed_call)
                }
                else -> callLength.visibility = View.GONE
            }
        }
    }

    /**
     * These stateless helpers only forward the conversation and context to Navigator.
     */
    private companion object {
        fun openChat(context: Context, conv: HubConversation, view: View) {
            Navigator.startMessagingForMessage(context, conv)
        }

        fun startCall(context: Context, conv: HubConversation, view: View) {
            Navigator.openChat(context, conv)
        }
    }
}
