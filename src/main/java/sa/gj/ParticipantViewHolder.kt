/*
 * Shows one call participant: color strip, avatar, name, optional role, mic and video state, and
 * drag handle, all taken from a Member. Every bind looks up the views again, then sets their
 * content and click handlers. The mic and avatar clicks pass the member's sender to the caller's
 * listeners, and only when a sender is present.
 */
package sa.gj

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.fj.Member
import sa.lanbetec.SenderInfo
import sa.miratra.setAvatarImage

class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These stay null until the first bind assigns them, which is why every use below goes through
     * ?.
     */
    var userColor: View? = null
    var avatar: ImageView? = null
    var name: TextView? = null
    var role: TextView? = null
    var mic: ImageView? = null
    var video: ImageView? = null
    var drag: ImageView? = null

    fun bind(
        item: Member,
        avatarListener: (SenderInfo) -> Unit,
        micListener: (SenderInfo) -> Unit
    ) {
        // The lookups repeat on every bind instead of being cached once per holder.
        userColor = itemView.findViewById(R.id.userColor)
        avatar = itemView.findViewById(R.id.imgAvatar)
        name = itemView.findViewById(R.id.tvName)
        role = itemView.findViewById(R.id.tvRole)
        mic = itemView.findViewById(R.id.imgMic)
        video = itemView.findViewById(R.id.imgVideo)
        drag = itemView.findViewById(R.id.imgDrag)

        userColor?.setBackgroundColor(item.color)

        avatar?.setAvatarImage(item.avatar, item.sender)

        name?.text = item.name
        role?.text = item.role
        // With no role, the line is GONE, so the name row takes the freed space.
        role?.visibility = if (item.role != null) View.VISIBLE else View.GONE

        // The whole row, including its icons, is drawn at the member's alpha.
        itemView.alpha = item.alpha

        mic?.apply {
            setImageResource(if (item.micOn) R.drawable.ic_mic_on else R.drawable.ic_mic_off)
            // Both the enabled state and the tint follow remoteMic, with one color for remoteMic
            // true and another for false, while the icon itself follows micOn.
            isEnabled = item.remoteMic
            setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.remoteMic) R.color.colorComet else R.color.colorHavelockBlue
                ),
                PorterDuff.Mode.SRC_IN
            )

            setOnClickListener { onMicClick(micListener, item, it) }
        }

        video?.setImageResource(if (item.videoOn) R.drawable.ic_video_on else R.drawable.ic_video_off)

        drag?.visibility = if (item.showDragIcon) View.VISIBLE else View.GONE

        avatar?.setOnClickListener { onAvatarClick(avatarListener, item, it) }
    }

    /**
     * Both handlers do nothing when item.sender is null, so the listeners never see a missing
     * sender.
     */
    private companion object {
        fun onMicClick(micListener: (SenderInfo) -> Unit, item: Member, mic: View) {
            item.sender?.let(micListener)
        }

        fun onAvatarClick(avatarListener: (SenderInfo) -> Unit, item: Member, avatar: View) {
            item.sender?.let(avatarListener)
        }
    }
}
