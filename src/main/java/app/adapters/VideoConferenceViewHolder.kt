/*
 * Binds one videoconference list row: each view is looked up by id the first time it is used and
 * then cached for the life of the holder, so a recycled row reuses the same views. bind copies an
 * item's fields into those views and routes each tap to the listener with the item's local or
 * remote id. The expanded section is filled only when the item is expanded, so a collapsed row is
 * just hidden and keeps whatever an earlier bind left there. Rows are built through create and
 * then bound once per displayed position.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.RecipientView
import sa.mk.VideoconferenceItem
import app.listeners.VideoConferenceListener

class VideoConferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy lookup runs findViewById once, on first access, and the result is reused on every later
     * bind.
     */
    private val title by lazy {
        itemView.findViewById<TextView>(R.id.tvTitle)
    }

    private val date by lazy {
        itemView.findViewById<TextView>(R.id.tvDate)
    }

    private val time by lazy {
        itemView.findViewById<TextView>(R.id.tvTime)
    }

    val duration by lazy {
        itemView.findViewById<TextView>(R.id.tvDuration)
    }

    val repeat by lazy {
        itemView.findViewById<TextView>(R.id.tvRepeat)
    }

    val participants by lazy {
        itemView.findViewById<TextView>(R.id.tvParticipants)
    }

    val participantsView by lazy {
        itemView.findViewById<RecipientView>(R.id.gvParticipants)
    }

    val notifications by lazy {
        itemView.findViewById<TextView>(R.id.tvNotifications)
    }

    val calendars by lazy {
        itemView.findViewById<TextView>(R.id.tvCalendars)
    }

    val expandedLayout by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.clExpanded)
    }

    val settingsButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnSettings)
    }

    val deleteButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnDelete)
    }

    val toChatButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnToChat)
    }

    val toConferenceButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnToConference)
    }

    val copyLinkButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnCopyLink)
    }
    val unreadCount by lazy {
        itemView.findViewById<TextView>(R.id.tvUnreadCount)
    }

    val chatMessageCount by lazy {
        itemView.findViewById<TextView>(R.id.tvChatMessageCount)
    }

    val createNewConfButton by lazy {
        itemView.findViewById<AppCompatImageButton>(R.id.btnCreateNewConf)
    }

    /**
     * Every listener set here captures this item, so each rebind replaces the lambdas left by the
     * previously shown item.
     */
    fun bind(item: VideoconferenceItem,listener: VideoConferenceListener) {
        title.text = item.title
        date.text = item.date
        time.text = item.time
        // An archived item shows the fixed archived text and the archive background instead of its
        // duration; both branches set the background so a recycled row never keeps the other
        // style.
        if(item.archive){
            duration.text = itemView.context.getString(R.string.videoconference_archived_time)
            duration.setBackgroundResource(R.drawable.background_archive)
        }else{
            duration.text = item.duration
            duration.setBackgroundResource(R.drawable.background_image_layer)
        }
        // A null repeat hides the line; text is still assigned, which is harmless while hidden.
        repeat.isVisible = item.repeat != null
        repeat.text = item.repeat
        expandedLayout.isVisible = item.expanded
        if(item.expanded){
            // Clearing first matters because the holder is recycled; without it the recipients of
            // earlier items would pile up in the same view.
            participantsView.clearRecipients()
            participantsView.addRecipients(item.recipients)
            participants.text = itemView.context.getString(R.string.videoconference_participants,item.participants)
            notifications.text = item.notifications
            calendars.text = item.calendars
            calendars.setOnClickListener {
                listener.onCalendarsClick(item.remoteId)
            }
            deleteButton.setOnClickListener {
                listener.onDeleteClick(item.localId, item.title)
            }
            toChatButton.setOnClickListener {
                listener.onChatClick(item.remoteId)
            }
            createNewConfButton.setOnClickListener {
                listener.onCreateNewConfClick(item.userIds)
            }
            // Archived items hide the settings, conference and copy-link buttons, though their
            // click listeners are still attached.
            settingsButton.isVisible = item.archive.not()
            settingsButton.setOnClickListener {
                listener.onSettingsClick(item.remoteId)
            }
            toConferenceButton.isVisible = item.archive.not()
            toConferenceButton.setOnClickListener {
                listener.onToConferenceClick(item.remoteId)
            }
            copyLinkButton.isVisible = item.archive.not()
            copyLinkButton.setOnClickListener {
                listener.onCopyLinkClick(item.remoteId)
            }
            // Same rule as the collapsed badge below: a count of 0 hides it, while 3 shows it with
            // the text "3".
            chatMessageCount.isVisible = item.unreadCount > 0
            chatMessageCount.text = item.unreadCount.toString()
        }
        // This badge is updated whether or not the row is expanded.
        unreadCount.isVisible = item.unreadCount > 0
        unreadCount.text = item.unreadCount.toString()
        itemView.setOnClickListener {
            listener.onItemClick(item.localId)
        }
    }

    companion object {
        /**
         * Passing false with the parent inflates with the parent's layout params without
         * attaching, since RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): VideoConferenceViewHolder {
            return VideoConferenceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_videoconferences, parent, false)
            )
        }
    }
}
