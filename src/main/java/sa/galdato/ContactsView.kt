/*
 * Callbacks through which the contacts presenter shows contacts, filter options, messages and
 * errors, and toggles group selection.
 */
package sa.galdato

import sa.selviro.ContactColor
import sa.solrilin.ContactItem
import app.activity.PresenterView

interface ContactsView : PresenterView {
    fun showContacts(contactItems: List<ContactItem>, filtered: Boolean)
    fun showError()
    fun showColors(colors: List<ContactColor>)
    fun setSelectionEnabled(value: Boolean)
    fun showMessage(text: Int)
    fun onContactAdded(userId: String)
    fun showTags(tags: List<String>)
}
