/*
 * Fills one recipient row of the description list from a RecipientInfo. bind runs through sections
 * in a fixed order: answer, name, sending/sent, delivered, read and pinned edit. Later sections
 * can hide the sending container that earlier ones showed. Each section's visibility follows from
 * whether its activity or flag is present, and the time and date text comes from DateUtils
 * short-time and long-date-with-year formats.
 */
package sa.velmemex

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.core.generated.AnswerType
import com.silarc.android.R

import sa.zalrazo.RecipientInfo
import sa.beldelix.DateUtils
import sa.miratra.createLazy
import sa.miratra.getAppString

/**
 * Each view is found by id through a createLazy delegate around findViewById on the row's
 * itemView.
 */
internal class MessageInfoViewHolder(itemView: View) : MessageInfoAdapter.BaseViewHolder(itemView) {

    val recipientNameContainer: View by createLazy { itemView.findViewById<View>(R.id.recipient_name_container) }
    val recipientName: TextView by createLazy { itemView.findViewById<TextView>(R.id.recipient_name) }

    val sendingContainer: View by createLazy { itemView.findViewById<View>(R.id.sending_container) }

    val sentWithInfoImage: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.sent_with_info_image) }
    val statusMessageSentWithInfo: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_status_message_sent_with_info) }
    val sentWithInfoContainer: View by createLazy { itemView.findViewById<View>(R.id.sent_with_info_container) }
    val sentWithInfoTime: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_sent_with_info_time) }
    val sentWithInfoDate: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_sent_with_info_date) }

    val deliveredContainer: View by createLazy { itemView.findViewById<View>(R.id.delivered_container) }
    val deliveryTime: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_delivery_time) }
    val deliveryDate: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_delivery_date) }

    val readContainer: View by createLazy { itemView.findViewById<View>(R.id.read_container) }
    val readTime: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_read_time) }
    val readDate: TextView by createLazy { itemView.findViewById<TextView>(R.id.tv_read_date) }

    val answerContainer: View by createLazy { itemView.findViewById<View>(R.id.answer_container) }
    private val answerImage: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.answer_image) }
    val answerStatusMessage: TextView by createLazy { itemView.findViewById<TextView>(R.id.answer_status_message) }
    private val answerReadTime: TextView by createLazy { itemView.findViewById<TextView>(R.id.answer_read_time) }
    private val answerReadDate: TextView by createLazy { itemView.findViewById<TextView>(R.id.answer_read_date) }

    val editContainer: View by createLazy { itemView.findViewById<View>(R.id.edit_container) }
    val editTime: TextView by createLazy { itemView.findViewById<TextView>(R.id.edit_time) }
    val editDate: TextView by createLazy { itemView.findViewById<TextView>(R.id.edit_date) }

    override fun bind(info: RecipientInfo) {
        answerContainer.visibility = if (info.hasAnswer()) View.VISIBLE else View.GONE


        // Only Yes and No set the label and icon. Any other answer type, or no answer, leaves both
        // as they were.
        when (info.answer?._type) {
            AnswerType.Yes -> { // agree
                answerStatusMessage.text = getAppString(R.string.agree)
                answerImage.setImageResource(R.drawable.ic_agree)
            }
            AnswerType.No -> { // disagree
                answerStatusMessage.text = getAppString(R.string.disagree)
                answerImage.setImageResource(R.drawable.ic_disagree)

            }
            else -> {
            }
        }

        // With no answer, 0 is passed to dateFromMillisOrNow. The time and date text is set even
        // when the answer container is hidden.
        val date = DateUtils.dateFromMillisOrNow(info.answer?._time ?: 0)
        answerReadTime.text = DateUtils.formatShortTime(date)
        answerReadDate.text = DateUtils.formatLongDateWithYear(date)

        recipientNameContainer.visibility = View.VISIBLE
        // The parenthesised suffix depends on two flags. isAuthored alone gives "name (sent)",
        // sentByMe alone gives "name (forwarded)", and both give "name (sent and forwarded)".
        // isSelf then adds " (my profile)", all using the string resources.
        val nameBuilder = StringBuilder(info.displayName)
        if (info.isAuthored) {
            nameBuilder.append(" (")
            nameBuilder.append(itemView.context.getString(R.string.sent))
        }
        // The parenthesis opened for isAuthored is closed here after forwarded, or in the else-if
        // branch when the recipient was not sent by me.
        if (info.sentByMe) {
            if (info.isAuthored) {
                nameBuilder.append(" ")
                nameBuilder.append(itemView.context.getString(R.string.and))
                nameBuilder.append(" ")
            } else {
                nameBuilder.append(" (")
            }
            nameBuilder.append(itemView.context.getString(R.string.forwarded))
            nameBuilder.append(")")
        } else if (info.isAuthored) {
            nameBuilder.append(")")
        }
        if (info.isSelf()) {
            nameBuilder.append(" (")
            nameBuilder.append(itemView.context.getString(R.string.my_profile))
            nameBuilder.append(")")
        }

        recipientName.text = nameBuilder.toString()


        // Initial sending state; the sent and delivered sections below may override it.
        sendingContainer.visibility =
            if (info.hasSendingState() && info.sendingActivity != null)
                View.VISIBLE
            else
                View.GONE

        // A sent activity replaces the sending indicator with the sent line. Without one, the
        // sending indicator shows unless the row comes from an answer.
        if (info.hasSentState()) {
            val cal = info.sentActivity

            if (cal != null) {
                sentWithInfoContainer.visibility = View.VISIBLE
                sendingContainer.visibility = View.GONE

                if (info.sentByMe) {
                    sentWithInfoImage.setImageResource(R.drawable.ic_status_forward)
                    statusMessageSentWithInfo.setText(R.string.status_message_forwarded)
                } else {
                    sentWithInfoImage.setImageResource(R.drawable.ic_status_message_sent)
                    statusMessageSentWithInfo.setText(R.string.status_message_sent)
                }

                sentWithInfoTime.text = DateUtils.formatShortTime(cal.time)
                sentWithInfoDate.text = DateUtils.formatLongDateWithYear(cal.time)

            } else {
                sendingContainer.visibility = if (info.isFromAnswer) View.GONE else View.VISIBLE
                sentWithInfoContainer.visibility = View.GONE
            }
        } else sentWithInfoContainer.visibility = View.GONE

        // This runs after the sent section, so a decrypted activity always hides the sending
        // container, whatever was set above.
        val deliveryCal = info.decryptedActivity

        deliveredContainer.visibility = if (deliveryCal != null) View.VISIBLE else View.GONE
        if (deliveryCal != null) {
            sendingContainer.visibility = View.GONE
        }
        // When there is no delivery activity the text becomes null, which a TextView shows as
        // empty.
        deliveryTime.text = deliveryCal?.time?.let { DateUtils.formatShortTime(it) }
        deliveryDate.text = deliveryCal?.time?.let { DateUtils.formatLongDateWithYear(it) }

        readContainer.visibility = if (info.readActivity != null) View.VISIBLE else View.GONE
        val readCal = info.readActivity?.time
        readTime.text = readCal?.let { DateUtils.formatShortTime(it) }
        readDate.text = readCal?.let { DateUtils.formatLongDateWithYear(it) }

        // The edit section is shown only for pinned items, stamped with updateTimestamp. When that
        // is null, 0 goes to dateFromMillisOrNow.
        editContainer.visibility = if (info.isPinned) View.VISIBLE else View.GONE
        val pinnedDate = DateUtils.dateFromMillisOrNow(info.updateTimestamp ?: 0)
        editTime.text = DateUtils.formatShortTime(pinnedDate)
        editDate.text = DateUtils.formatLongDateWithYear(pinnedDate)
    }
}
