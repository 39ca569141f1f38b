/*
 * Receives the outcome of an invite-code check: success or error.
 */
package sa.og

import app.activity.PresenterView

interface RegisterView : PresenterView {
    fun onSuccess()
    fun onError()
}
