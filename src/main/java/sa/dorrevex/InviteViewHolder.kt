/*
 * Binds an activated or revoked invite into a row with avatar, color strip, name, user id, code
 * and event date, and forwards avatar and call taps to the InviteListener. The call control starts
 * hidden for both statuses. For activated invites it is shown again only when the link state
 * allows it.
 */
package sa.dorrevex

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.beldelix.DateUtils
import sa.model.BaseItem
import sa.miratra.createLazy

class InviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView by createLazy { itemView.findViewById<ImageView>(R.id.default_avatar) }
    val titleView by createLazy { itemView.findViewById<TextView>(R.id.item_title) }
    val callView by createLazy { itemView.findViewById<View>(R.id.call) }
    private val colorView by createLazy { itemView.findViewById<View>(R.id.contactColor) }
    val appIdView by createLazy { itemView.findViewById<TextView>(R.id.app_id) }
    val inviteView by createLazy { itemView.findViewById<TextView>(R.id.invite) }
    val eventNameView by createLazy { itemView.findViewById<TextView>(R.id.event_name) }
    val eventDateView by createLazy { itemView.findViewById<TextView>(R.id.event_date) }

    fun bind(invite: BaseItem?, listener: InviteListener) {
        // A null invite leaves every view as it was.
        invite?.let {
            // The invite's index is applied directly as the background color int.
            colorView.setBackgroundColor(it.index)
            if (it.thumbnail == null) avatarView.setImageDrawable(it.icon)
            else avatarView.setImageBitmap(it.thumbnail)
            avatarView.setOnClickListener { v -> notifyAvatarClick(listener, it, v) }
            callView.setOnClickListener { v -> notifyCallClick(listener, it, v) }
            avatarView.tag = it
            titleView.text = it.displayName
            appIdView.text = it.userId
            inviteView.text = it.inviteCode

            when (it.status) {
                sa.priritec.InviteItem.InviteStatus.ACTIVATED -> {
                    callView.visibility = View.GONE
                    // The call action is hidden while the link's listener is local or already has recipients.
                    it.linkState?.let { state ->
                        state.listener.let { listener ->
                            if (listener != null) {
                                if (listener.isLocal || listener.hasRecipients()) {
                                    // return@let leaves only the inner let over state.listener, so
                                    // the VISIBLE assignment below is skipped. The listener here
                                    // is the link state's, not the InviteListener parameter.
                                    return@let
                                }
                            }
                            // Reached when the state has no listener, or has one that is neither
                            // local nor has recipients.
                            callView.visibility = View.VISIBLE
                        }
                    } ?: run {
                        // Reached only when linkState is null, because the let above always yields
                        // Unit. The call control then shows only if a link target exists.
                        if (it.linkTarget != null) {
                            callView.visibility = View.VISIBLE
                        }
                    }

                    eventNameView.setText(R.string.invite_activate_date)
                    // Activated rows label and show the conversion date, while revoked rows below
                    // show the revoke date.
                    eventDateView.text = DateUtils.formatLongDate(it.conversionDate)
                }
                sa.priritec.InviteItem.InviteStatus.REVOKED -> {
                    callView.visibility = View.GONE
                    eventNameView.setText(R.string.invite_revoke_date)
                    eventDateView.text = DateUtils.formatLongDate(it.revokeDate)
                }
                else -> {}
            }
        }
    }

    private fun notifyAvatarClick(listener: InviteListener, invite: BaseItem, v: View) {
        listener.onAvatarClick(invite)
    }

    private fun notifyCallClick(listener: InviteListener, invite: BaseItem, v: View) {
        listener.onCallClick(invite)
    }
}
