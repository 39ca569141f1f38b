/*
 * Flattens calls grouped by day into one row list, where a Calendar is a day header and a
 * MessageItem is a call. setCalls builds that list, and getItemViewType reads each row's class to
 * pick the header or recipient layout. onBindViewHolder fills the row, and a tap on a call row
 * hands its chat and a voice-or-video choice to onCall.
 */
package app.calls

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import java.util.Calendar
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.miratra.setAvatarImage

/**
 * The calls of the history grouped by day, newest first. A tap on a call calls its chat again
 * (isSip: a voice call, otherwise a video call, as the call was).
 */
class CallHistoryAdapter(
    private val onCall: (chat: HubConversation, isSip: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = mutableListOf<Any>()

    fun setCalls(calls: Map<Calendar, List<MessageItem>>) {
        rows.clear()
        // Days come newest first, and within a day calls come newest first, so a later day's
        // header and all its calls come before an earlier day's.
        for ((day, items) in calls.entries.sortedByDescending { it.key.timeInMillis }) {
            // A day with no calls adds no header, so no header stands without calls under it.
            if (items.isEmpty()) continue
            rows.add(day)
            rows.addAll(items.sortedByDescending { it.getDisplayTime() })
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is Calendar) TYPE_DAY else TYPE_CALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == TYPE_DAY) R.layout.list_item_recipient_subtitle else R.layout.list_item_recipient
        // The holder keeps no view references, so each bind looks the views up again.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val context = view.context
        val row = rows[position]
        if (row is Calendar) {
            (view as TextView).text = DateFormat.getMediumDateFormat(context).format(row.time)
            return
        }
        val call = row as MessageItem
        val chat = call.getConversation()
        val direction = when {
            // Missed or unanswered is tested first, so a missed incoming call reads as missed, not
            // incoming.
            call.isMissed() || call.isUnansweredCall() -> R.string.call_history_missed
            call.isIncoming() -> R.string.call_history_incoming
            else -> R.string.call_history_outgoing
        }
        view.findViewById<ImageView>(R.id.imgAvatar).setAvatarImage(chat?.getSmallAvatar(), chat)
        view.findViewById<TextView>(R.id.tvTitle).text = chat?.getDisplayName()
        view.findViewById<TextView>(R.id.tvSubtitle).text =
            context.getString(direction) + ", " + DateFormat.getTimeFormat(context).format(call.getDisplayDate())
        view.findViewById<View>(R.id.clSelectedContainer).visibility = View.GONE
        // isSip is true for any call that was not a video call; a call whose chat is null ignores
        // the tap.
        view.setOnClickListener { chat?.let { onCall(it, !call.isVideoCall()) } }
    }

    companion object {
        private const val TYPE_DAY = 0
        private const val TYPE_CALL = 1
    }
}
