/*
 * Declares the presenter actions the cloud-backup email screen calls.
 */
package sa.ue

import app.activity.BasePresenter

interface CloudBackupEmailView : BasePresenter {
    fun sendVerificationEmail(email: String)
    fun submitCode(code: String)
    fun isValidEmail(email: String): Boolean
}
