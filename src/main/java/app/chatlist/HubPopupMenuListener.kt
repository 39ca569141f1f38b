/*
 * Routes a choice from one chat's popup menu to the fragment. The pin and params items call the
 * fragment's view model with the chat's local id. The two delete or leave items open a
 * confirmation dialog first, and any other id does nothing.
 */
package app.chatlist

import com.silarc.android.R
import sa.lanbetec.HubConversation
import sa.zalrefen.IconMenuPopup

class HubPopupMenuListener(
    private val hubsFragment: HubsFragment,
    private val chat: HubConversation
) : IconMenuPopup.MenuItemClickListener {
    override fun onItemClick(id: Int) {
        when (id) {
            R.id.action_pin -> {
                hubsFragment.viewModel.removeChat(chat.localId)
            }

            R.id.action_set_hub_params -> {
                hubsFragment.viewModel.openChatSettings(chat.localId)
            }

            R.id.action_delete_or_leave_hub -> {
                hubsFragment.confirmDeleteHub(chat.localId, chat.displayName)
            }

            R.id.action_leave_hub -> {
                hubsFragment.confirmLeaveHub(chat.localId, chat.displayName)
            }
        }
    }
}
