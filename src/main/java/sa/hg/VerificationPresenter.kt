/*
 * Actions a contact profile screen sends to its presenter; startVerification, addContactValue,
 * call, startChat and startVideoCall default to doing nothing.
 */
package sa.hg

import app.activity.BasePresenter

interface VerificationPresenter : BasePresenter {

    fun onRemoteIdResolved()
    fun onEditNameClicked()
    fun onResumeVerification()

    fun startVerification() {}
    fun addContactValue(name: String) {}

    fun isCompromised(): Boolean
    fun onVerificationSucceeded()
    fun call() {}
    fun startChat() {}
    fun startVideoCall() {}

    fun verifyQrCode(qrData: String?)
}
