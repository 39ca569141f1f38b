package sa.dorrevex

import android.view.View

import sa.model.BaseItem

/**
 * Callbacks that invite rows raise for row, avatar and call taps.
 */
interface InviteListener {
    fun onCallClick(invite: BaseItem?)
    fun onItemClick(invite: BaseItem, anchor: View)
    fun onAvatarClick(invite: BaseItem?)
}
