/*
 * Declares the display callbacks the invites presenter drives: listing invites, reporting create,
 * send and remove outcomes, opening a chat.
 */
package sa.jalvono

import sa.lanbetec.HubConversation
import sa.priritec.InviteItem
import app.activity.PresenterView

interface InvitesView : PresenterView {
    fun showInviteCreated()
    fun showInvites(invites: List<InviteItem>, isSearch: Boolean)
    fun showSendError()
    fun showErrorMessage(error: Int)
    fun showRemoveError()
    fun onInviteRemoved()
    fun openChat(chat: HubConversation)
}
