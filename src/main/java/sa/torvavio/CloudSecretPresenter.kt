/*
 * Presenter contract for validating, creating and postponing the cloud backup secret.
 */
package sa.torvavio

import app.activity.BasePresenter

interface CloudSecretPresenter : BasePresenter {
    fun validateSecret(secret: String)
    fun requestNewSecret()
    fun postpone2()
}
