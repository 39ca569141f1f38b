/*
 * Presenter contract for the contacts screen: narrowing the list by name, color or tags, managing
 * a selected group, and adding or deleting contacts.
 */
package sa.galdato

import sa.selviro.ContactColor
import sa.lanbetec.PeerItem
import app.activity.BasePresenter

interface ContactsPresenter : BasePresenter {
    fun addToGroup(contact: PeerItem)
    fun removeFromGroup(contact: PeerItem)
    fun filterByName(query: String?)
    fun loadFilterOptions()
    fun filterByColor(color: ContactColor?)
    fun addContact(userId: String): Boolean
    fun filterByTags(tags: List<String>)
    fun deleteContact(contactLocalId: Int)
    val group2: ArrayList<String>
}
