/*
 * Displays validation outcomes and newly created secrets; CloudSecretPresenterImpl calls both on
 * the main thread.
 */
package sa.torvavio

import app.activity.PresenterView

interface CloudSecretView : PresenterView {
    fun showValidationResult(isValid: Boolean)
    fun showNewSecret(secret: String)
}
