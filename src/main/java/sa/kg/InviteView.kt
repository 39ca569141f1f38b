/*
 * Contract for taking an entered email, checking it, and displaying codes.
 */
package sa.kg

import app.activity.BasePresenter

interface InviteView : BasePresenter {
    fun onEmailEntered(email: String)
    fun isEmailValid(email: String): Boolean
    fun showCode(code: String)
    fun showInviteCode(inviteCode: String)
}
