/*
 * View callback that receives a person's three name parts for display.
 */
package app.person

import app.activity.PresenterView

interface PersonNameView : PresenterView {
    fun showPersonName(firstName: String, patronymicName: String, lastName: String)
}
