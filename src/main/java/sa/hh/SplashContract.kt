/*
 * The presenter contract for the splash screen: login state, permission flag, entry actions,
 * backup import and restore, and handling of links and files.
 */
package sa.hh

import android.net.Uri
import app.activity.BasePresenter

interface SplashContract : BasePresenter {
    val isLoggedIn: Boolean

    fun onLogin()
    fun handleFileUri(uri: Uri)
    fun setPermissionChecked(isAlready: Boolean)
    val isPermissionChecked: Boolean

    fun importBackup(backupFile: String?)
    fun restoreBackup(backupFilePath: String): Int
    fun getIsReadyToStart(): Boolean
    fun onSignUp()
    fun onGuestLogin()
    fun handleConferenceUri(uri: Uri)
}
