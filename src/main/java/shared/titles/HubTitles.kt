package shared.titles

import com.silarc.android.R
import sa.lanbetec.HubConversation

/**
 * The title of the delete action of a hub: a group the user does not own is left, any other hub
 * is deleted.
 */
fun getHubActionTitle(hub: HubConversation?): Int =
    if (hub != null && hub.isGroup() && !hub.isOwner()) R.string.leave_hub_title else R.string.delete_hub_title
