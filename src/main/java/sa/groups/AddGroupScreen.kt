package sa.groups

import sa.lanbetec.HubConversation
import sa.zentarel.FilterContactView

/**
 * The group creation screen as its presenter sees it.
 */
interface AddGroupScreen : FilterContactView {

    /**
     * The new group was found locally after registration: open it.
     */
    fun onChatClicked(chat: HubConversation)

    /**
     * The core handed back the new group's chat while registering it.
     */
    fun onChatLongClicked(chat: HubConversation)

    fun showMessage(text: String?)
}
