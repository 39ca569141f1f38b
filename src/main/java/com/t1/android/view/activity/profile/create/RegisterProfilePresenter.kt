/*
 * Turns the activity's requests into RegisterRequest calls and reports the outcomes back through
 * RegisterProfileView. Each call passes one of three fixed callbacks: inviteCodeListener for
 * invite codes, emailRegisterListener for registering an address and emailCheckListener for the
 * emailed code. When a RegisterRequest method returns false, onUnknownError("") is reported at
 * once.
 */
package com.t1.android.view.activity.profile.create

import android.util.Patterns
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.profile.create.BaseRegisterActivity.RegisterMode
import sa.kg.InviteView
import app.registration.EmailRegisterCallback
import app.registration.RegisterCallback
import app.registration.RegisterRequest
import app.activity.BasePresenter2

class RegisterProfilePresenter : BasePresenter2<BaseModel, RegisterProfileView>(), InviteView {

    private val registerRequest = RegisterRequest()

    private val inviteCodeListener = object : RegisterCallback() {
        override fun onError() {
            view.onInviteError()
            view.showProgress(false)
        }

        override fun onSuccess() {
            view.onSuccess()
        }

        override fun onUnknownError(err: String) {
            view.onUnknownError(err)
            view.showProgress(false)
        }
    }

    /**
     * On failure, the view goes back to EMAIL with the email error. On success, onInviteCodeReset
     * passes the address on, and then the mode switches to EMAIL_INVITE for the emailed code.
     */
    private val emailRegisterListener = object : EmailRegisterCallback() {
        override fun onError(error: String?) {
            view.setRegisterMode(RegisterMode.EMAIL)
            view.onEmailError()
            view.showProgress(false)
        }

        override fun onSuccess() {
            view.onInviteCodeReset()
            view.setRegisterMode(RegisterMode.EMAIL_INVITE)
            view.showProgress(false)
        }
    }

    private val emailCheckListener = object : RegisterCallback() {
        // A wrong emailed code is reported through onInviteError, so it shows the same
        // wrong-invite text as a bad invite.
        override fun onError() {
            view.showProgress(false)
            view.onInviteError()
        }

        // Neither success callback here hides progress; the view's onSuccess opens the
        // new-password screen.
        override fun onSuccess() {
            view.onSuccess()
        }

        override fun onUnknownError(err: String) {
            LLog.e("emailCheckListener $err")
            view.onUnknownError(err)
            view.showProgress(false)
        }
    }

    override fun showInviteCode(inviteCode: String) {
        val isInviteCodeValid = registerRequest.checkInviteCode(inviteCode, inviteCodeListener)
        if (!isInviteCodeValid) {
            view.onUnknownError("")
        }
    }

    override fun showCode(code: String) {
        val isEmailCodeValid = registerRequest.verifyEmailCode(code, emailCheckListener)
        if (!isEmailCodeValid) {
            view.onUnknownError("")
        }
    }

    override fun isEmailValid(email: String): Boolean {
        // The whole string must match Android's EMAIL_ADDRESS pattern, so an empty string fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun onEmailEntered(email: String) {
        if (!registerRequest.registerEmail(email, emailRegisterListener)) {
            view.onUnknownError("")
        }
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
