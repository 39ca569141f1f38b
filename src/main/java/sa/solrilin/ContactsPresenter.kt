/*
 * Contract for a contacts presenter that adds group membership, QR-code and id-based contact
 * adding, and deletion to filtering.
 */
package sa.solrilin

import sa.zentarel.FilterContactPresenter
import sa.lanbetec.PeerItem

interface ContactsPresenter : FilterContactPresenter {

    fun addToGroup(contact: PeerItem)

    fun removeFromGroup(contact: PeerItem)

    fun getGroupUserIds(): ArrayList<String>

    fun handleQrCode(qrData: String)

    fun deleteContact(contactLocalId: Int)

    fun addContactById(userId: String): Boolean
}
