/*
 * Screen operations the contact presenter drives. These are showing contact details, chat count,
 * hub folders and hub, and starting calls or chats with a conversation. They also include the
 * profile fallbacks used without one, and supplying the contact id used for the peer lookup.
 */
package sa.cydanix

import com.app.core.generated.Hub
import com.app.core.generated.HubFolder
import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import sa.lanbetec.PeerItem
import sa.qc.Profile
import sa.hg.ContactProfileView

interface ContactView : ContactProfileView<PeerItem> {
    fun setColor(contactColor: ContactColor?)
    fun showChat(chat: HubConversation?)
    fun showChatCount(count: Long)
    fun showFolders(hubFolders: List<HubFolder>)
    fun showHub(hub: Hub)
    fun showProfileAction(profile: Profile, contact: PeerItem)
    fun showProfileCall(profile: Profile, contact: PeerItem)
    fun showProfileDetails(profile: Profile, contact: PeerItem)
    fun startCall(chat: HubConversation)
    fun openChat(chat: HubConversation)
    fun startVoiceCall(chat: HubConversation)
    fun getContactId(): String?
}
