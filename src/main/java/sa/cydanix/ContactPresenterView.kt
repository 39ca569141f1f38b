/*
 * Contact-screen actions added to verification: hub folders and hub, chat reload, conversation
 * access and color.
 */
package sa.cydanix

import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import sa.hg.VerificationPresenter

interface ContactPresenterView : VerificationPresenter {
    fun loadHubFolders()
    fun openHub()
    fun reloadChat()
    val chat: HubConversation?
    fun setColor(color: ContactColor)
}
