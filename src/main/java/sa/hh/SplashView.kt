/*
 * The splash screen's view actions called by the presenter: navigation, link and backup results,
 * and dialogs.
 */
package sa.hh

import com.t1.android.logic.entity.data.Update
import app.activity.PresenterView

interface SplashView : PresenterView {
    fun showLogin()
    fun showSignUp()
    fun showGuestLogin()

    fun openConference(remoteId: String)
    fun openBackupFile(backupFile: String?)
    fun showBackupError()

    fun showSessionDialog()
    fun showInvalidLink(uri: String)

    /**
     * onConfirmed carries on with the login, sign-up or guest flow that was waiting on the update
     * check.
     */
    fun showUpdateDialog(update: Update, onConfirmed: () -> Unit)
}
