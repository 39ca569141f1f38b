/*
 * Extends FilterContactView with handlers for a tapped or long-pressed conversation and for a text
 * message to show.
 */
package sa.mirivo

import sa.zentarel.FilterContactView
import sa.lanbetec.HubConversation

interface ChatCallback : FilterContactView {
    fun onChatClicked(chat: HubConversation)
    fun onChatLongClicked(chat: HubConversation)
    fun showMessage(msg: String)
}
