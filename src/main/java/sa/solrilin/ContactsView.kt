/*
 * Screen callbacks for messages, add results, progress and contact presence.
 */
package sa.solrilin

import sa.zentarel.FilterContactView

interface ContactsView : FilterContactView {

    fun showMessage(text: Int)

    fun onContactAdded()

    fun hideProgress()

    fun setHasContacts(value: Boolean)

}
