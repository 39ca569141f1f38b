/*
 * Declares what an invites screen asks of its presenter: filter, remove, send and create invites,
 * set search state, connect a hub.
 */
package sa.jalvono

import sa.priritec.InviteItem
import app.activity.BasePresenter

interface InvitesContract : BasePresenter {
    fun filterInvites()
    fun removeInvite(inviteId: String)
    fun registerListener()
    fun connectHub(remoteId: String)
    fun sendInvite(invite: InviteItem)
    fun setInviteStatus(status: InviteItem.InviteStatus?)
    fun setRequest(request: String)
    val request: String
    fun createInviteCode()
}
