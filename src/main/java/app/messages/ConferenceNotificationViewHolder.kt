/*
 * Renders a conference notice in the chat as one of three cards: the conference's details, a
 * schedule change with the new date, time and duration, or a reminder change with the new lead
 * time. bind asks the conference update message manager for the old and new schedule and
 * notification tied to the message. It also looks up the conference by the conversation's local
 * id. Which card shows depends on which old values exist and whether they differ from the new
 * ones, and each branch sets its own visibility for the message, owner and date views.
 * bindTimeText recolours the base holder's time view.
 */
package app.messages

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.App
import java.util.Date
import sa.lanbetec.MessageItem
import sa.brisator.MessageActionsListener
import sa.beldelix.DateUtils
import sa.belvitro.MessageSelection
import sa.sc.VideoconferenceManager

class ConferenceNotificationViewHolder(itemView: View, smp: MessageSelection, listener: MessageActionsListener) : MessageViewHolder(itemView, smp, listener) {
    /**
     * Views are looked up once when the holder is built and reused for every bind.
     */
    private val messageText2: TextView = itemView.findViewById(R.id.tvMessage)
    private val titleText: TextView = itemView.findViewById(R.id.tvTitle)
    private val dateText: TextView = itemView.findViewById(R.id.tvDate)
    private val timeText: TextView = itemView.findViewById(R.id.tvTime)
    private val durationText: TextView = itemView.findViewById(R.id.tvDuration)
    private val ownerText: TextView = itemView.findViewById(R.id.tvOwner)
    private val dateContainer: LinearLayout = itemView.findViewById(R.id.llDateContainer)

    private fun setTitleTextSize() {
        val prefs = App.getConfig().getPreferenceStore()
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getMessageFontSize().toFloat())
    }

    override fun bindTimeText(message: MessageItem) {
        super.bindTimeText(message)
        // A fixed secondary colour, resolved against the application context, replaces whatever
        // colour the base call gave the time.
        val color = androidx.core.content.ContextCompat.getColor(App.getInstance(), R.color.colorMessageTextSecondaryBgWhite)
        val timeView = messageTime
        timeView?.setTextColor(color)
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        message.refreshBinding()
        val config = App.getConfig()
        val factory = config.getComponent()
        val newScheduleNotification = factory.getConferenceUpdateMessageManager().getNewNotification(message.getMessage())
        val oldScheduleNotification = factory.getConferenceUpdateMessageManager().getOldNotification(message.getMessage())
        val newSchedule = factory.getConferenceUpdateMessageManager().getNewSchedule(message.getMessage())
        val oldSchedule = factory.getConferenceUpdateMessageManager().getOldSchedule(message.getMessage())
        val conference = config.getConferenceManager().getConference(message.getConversation().getLocalId())
        val context = itemView.context
        // With no old schedule and no old notification, the notice is shown as the conference's
        // info card.
        if (oldScheduleNotification == null && oldSchedule == null) {
            // Without a conference, only the owner line below is written and the other views keep
            // their current state.
            if (conference != null) {
                messageText2.visibility = View.VISIBLE
                ownerText.visibility = View.VISIBLE
                dateContainer.visibility = View.VISIBLE
                titleText.text = conference.getHub().get_display_name()
                // The schedule and its fields may be null, and each missing value becomes an empty
                // string. Start is passed to Date, so it is in epoch milliseconds.
                val start = conference.getSchedule()?.getStart()
                val duration = conference.getSchedule()?.getDuration()
                dateText.text = start?.let { DateUtils.dayMonthFormatter.format(Date(it)) } ?: ""
                timeText.text = start?.let { DateUtils.formatShortTime(Date(it)) } ?: ""
                durationText.text = duration?.let { DateUtils.formatDurationLabel(it) } ?: ""
            }
            ownerText.text = context.getString(R.string.created_by,
                    message.getConversation().getOwnerContact().resolveDisplayName())
        } else if (oldSchedule != null && !VideoconferenceManager.isSameSchedule(oldSchedule, newSchedule!!)) {
            messageText2.visibility = View.GONE
            ownerText.visibility = View.GONE
            dateContainer.visibility = View.VISIBLE
            titleText.text = context.getString(R.string.conferences_event_schedule_changes)
            val start = newSchedule.getStart()
            val duration = newSchedule.getDuration()
            dateText.text = DateUtils.dayMonthFormatter.format(Date(start)) ?: ""
            timeText.text = DateUtils.formatShortTime(Date(start)) ?: ""
            durationText.text = DateUtils.formatDurationLabel(duration) ?: ""
            setTitleTextSize()
            // Returns after setting the title size, so the result matches falling through to the
            // end.
            return
        } else if (oldScheduleNotification != null && oldScheduleNotification.getBeforeStart() != newScheduleNotification.getBeforeStart()) {
            messageText2.visibility = View.GONE
            ownerText.visibility = View.GONE
            dateContainer.visibility = View.GONE
            titleText.text = context.getString(R.string.conferences_event_notification_changes)
            // The duration view is reused to show the new before-start value, formatted as a
            // duration label.
            durationText.text = DateUtils.formatDurationLabel(newScheduleNotification.getBeforeStart())
        }
        // When no branch matches, only the title size is set and the views keep what earlier binds
        // left.
        setTitleTextSize()
    }
}
