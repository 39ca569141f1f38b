/*
 * Renders a call entry in the message list. It picks the direction or missed-call icon, the action
 * label and whether the duration shows, based on the message type, its direction and whether the
 * conversation is a conference. bind looks up the four views and lets the base holder bind. It
 * then runs bindCallStatus and the video-icon toggle, and finally applies colours, the highlighted
 * label, the duration text and the user's font size. Only bind assigns the lateinit view fields,
 * so bindCallStatus and updateCallTypeVisibility need a prior bind or they throw.
 */
package app.messages

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.MessageType
import com.silarc.android.R
import com.t1.android.App
import sa.rh.ConferenceStatusUtils
import sa.lanbetec.MessageItem
import sa.brisator.MessageActionsListener
import sa.belvitro.MessageSelection
import sa.selviro.MessageColors
import sa.beldelix.TextUtils2

class CallMessageViewHolder(itemView: View, smp: MessageSelection, listener: MessageActionsListener) : MessageViewHolder(itemView, smp, listener) {
    lateinit var ivCallStatus: ImageView
    lateinit var ivCallType: ImageView
    lateinit var tvCallLength: TextView
    lateinit var tvAction: TextView

    private fun updateCallTypeVisibility(message: MessageItem) {
        // GONE rather than INVISIBLE, so a voice call leaves no empty gap where the video icon
        // sits.
        ivCallType.visibility = if (message.isVideoCall()) View.VISIBLE else View.GONE
    }

    fun bindCallStatus(message: MessageItem, isConference: Boolean) {
        // Reset first because the holder is rebound for other messages; the unanswered and pending
        // branch, and incoming messages of other types, hide it again.
        tvCallLength.visibility = View.VISIBLE
        when (message.getMessageType()) {
            // Answered and current calls get the same label in both directions, and only the arrow
            // icon differs. In a conference, the label is whatever ConferenceStatusUtils returns
            // for this message.
            MessageType.AnsweredCall, MessageType.CurrentCall -> if (message.isOutgoing()) {
                if (isConference) tvAction.setText(ConferenceStatusUtils.getStatusMessageRes(message)) else tvAction.setText(R.string.answered_call)
                ivCallStatus.setBackgroundResource(R.drawable.ic_outgoing_call)
            } else {
                if (isConference) tvAction.setText(ConferenceStatusUtils.getStatusMessageRes(message)) else tvAction.setText(R.string.answered_call)
                ivCallStatus.setBackgroundResource(R.drawable.ic_incoming_call)
            }

            MessageType.UnansweredCall, MessageType.PendingCall -> {
                // INVISIBLE keeps the length's space in the layout, so the row does not shift when
                // no duration is shown.
                tvCallLength.visibility = View.INVISIBLE
                if (message.isOutgoing()) {
                    ivCallStatus.setBackgroundResource(R.drawable.ic_call_outgoing_missed)
                    if (isConference) tvAction.setText(R.string.conference_finished) else tvAction.setText(R.string.missing_call)
                } else {
                    // An incoming conference that was not answered still uses the incoming icon
                    // and a status label, not the missed-call icon.
                    if (isConference) {
                        tvAction.setText(ConferenceStatusUtils.getStatusMessageRes(message))
                        ivCallStatus.setBackgroundResource(R.drawable.ic_incoming_call)
                    } else {
                        tvAction.setText(R.string.missing_call)
                        ivCallStatus.setBackgroundResource(R.drawable.ic_missed_call)
                    }
                }
            }

            // Outgoing messages of other types are left unchanged
            else -> if (!message.isOutgoing()) {
                tvCallLength.visibility = View.INVISIBLE
            }
        }
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        // Views are looked up again on every bind
        ivCallStatus = itemView.findViewById(R.id.callStatus)
        ivCallType = itemView.findViewById(R.id.callType)
        tvCallLength = itemView.findViewById(R.id.call_length)
        tvAction = itemView.findViewById(R.id.action)
        super.bind(message, isSecond, count)
        // Runs only after the lookups above, since reading the lateinit fields earlier throws.
        bindCallStatus(message, message.getConversation().isConference())
        updateCallTypeVisibility(message)
        tvAction.setTextColor(MessageColors.getActionColor(message))
        tvCallLength.setTextColor(MessageColors.getLengthColor(message))
        // Only answered or current calls extend the label that bindCallStatus set. For example,
        // label "A" and text "B" give "A B", with "B" passed as the part to style in colorEmperor
        // and the montserrat font.
        if (message.getMessageType() == MessageType.AnsweredCall || message.getMessageType() == MessageType.CurrentCall) {
            tvAction.text = TextUtils2.colorizedStringWithFont("" + tvAction.text + " " + message.getText(), message.getText(),
                    R.color.colorEmperor, R.font.montserrat_regular)
        }
        message.refreshBinding()
        tvCallLength.text = message.getDurationText()
        val fontSize = App.getConfig().getPreferenceStore().getMessageFontSize()
        // Applied last so the preference size wins over the layout's size; COMPLEX_UNIT_SP makes
        // it scale with the system font setting.
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
    }
}
