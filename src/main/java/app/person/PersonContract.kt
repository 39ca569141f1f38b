/*
 * Presenter contract that starts person loading and exposes two profile-derived strings.
 */
package app.person

import app.activity.BasePresenter

interface PersonContract : BasePresenter {
    fun loadPersons()
    val publicName2: String
    val userId2: String
}
