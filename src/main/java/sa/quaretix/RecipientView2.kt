/*
 * Declares the recipient profile view. It supplies the remote id the presenter looks up, and
 * starts a secure chat, call or video call from a profile and a recipient.
 */
package sa.quaretix

import sa.hg.ContactProfileView
import sa.lanbetec.RecipientItem
import sa.qc.Profile

interface RecipientView2 : ContactProfileView<RecipientItem> {
    // CONTACT
    val remoteId: String

    // CALL
    fun startSecureChat(profile: Profile, recipient: RecipientItem)
    fun startVideoCall(profile: Profile, recipient: RecipientItem)
    fun startCall(profile: Profile, recipient: RecipientItem)

}
