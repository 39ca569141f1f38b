/*
 * Runs a registration screen with three modes: EMAIL takes an address, EMAIL_INVITE reuses the
 * same email field for the code sent to that address, and INVITE takes an invite code in its own
 * field. Clicks and typing go through onContinueClicked to presenter() calls. The presenter
 * answers through the RegisterProfileView methods below, most of which pass their UI work to
 * postToMainThread. currentMode() is the shared state: switchMode changes it, and updateUi redraws
 * tabs, containers, texts and buttons from it, so here every mode change is followed by updateUi.
 */
package com.t1.android.view.activity.profile.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.silarc.android.R
import sa.kg.InviteView
import app.activity.Navigator
import sa.miratra.postToMainThread

class RegisterProfileActivity : BaseRegisterActivity<InviteView>(), RegisterProfileView {

    override fun layout(): Int {
        return R.layout.activity_registration_profile
    }

    override fun injectDependencies() {
        appComponent().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        codeLabel()?.text = getString(R.string.registration_code_title)
        inviteInput()?.setHint(R.string.registration_enter_invite)
        // Any edit to the invite code redraws the screen. Because updateUi first hides errorText,
        // a wrong-invite error disappears as soon as the user types again.
        inviteInput()?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateUi()
            }
        })

        emailTabView()?.setOnClickListener { view: View -> onEmailTabClick(this, view) }
        inviteTabView()?.setOnClickListener { view: View -> onInviteTabClick(this, view) }
        // The reset button does the same as the email tab: it goes back to EMAIL with an emptied
        // email field and submitEmail("").
        resetButton()?.setOnClickListener { view: View -> onEmailResetClick(this, view) }
    }

    override fun onEmailError() {
        postToMainThread { showEmailErrorOnUi(this) }
    }

    override fun onInviteError() {
        postToMainThread { showWrongInviteError(this) }
    }

    /**
     * Unlike the other callbacks, navigation to the new-password screen is called directly rather
     * than through postToMainThread.
     */
    override fun onSuccess() {
        Navigator.startNewPassword(this, "is_from_registration")
    }

    /**
     * err is not shown. Every unknown failure, including the empty-string ones the presenter sends
     * when a request call returns false, shows the wrong-invite text.
     */
    override fun onUnknownError(err: String) {
        postToMainThread { showWrongInviteMessage(this) }
    }

    override fun onInviteCodeReset() {
        // submitEmail gets the address while it is still in the field. The field is then cleared
        // so it can take the emailed code in EMAIL_INVITE.
        postToMainThread { submitEmailAndClear(this) }
    }

    /**
     * Reached from Continue in EMAIL mode, even with an empty field. Registration and the resend
     * countdown both start before the presenter reports anything. The closing updateUi still sees
     * EMAIL with a filled field, so an invalid address shows the email error.
     */
    override fun onEmailSent(email: String) {
        resendButton()?.setTextColor(getColor(R.color.textColorPrimary))
        emailInput().setText(email)
        showProgress()
        presenter().onEmailEntered(email)
        resendCountdown().start()
        updateUi()
    }

    override fun showProgress(show: Boolean) {
        postToMainThread { setProgressOnUi(this, show) }
    }

    override fun setRegisterMode(mode: RegisterMode) {
        postToMainThread { selectModeOnUi(this, mode) }
    }

    /**
     * Progress is shown first, and each branch either starts a request or hides progress again.
     * Example: INVITE with an empty invite field falls to the else branch, so progress is hidden
     * and nothing is sent. In EMAIL_INVITE the email field holds the emailed code, which is why
     * its text goes to showCode.
     */
    override fun onContinueClicked() {
        showProgress()
        if (currentMode() === RegisterMode.EMAIL) {
            onEmailSent(emailInput().text.toString())
        } else if (currentMode() === RegisterMode.INVITE &&
            !inviteInput()?.text.isNullOrEmpty()
        ) {
            presenter().showInviteCode(
                inviteInput()?.text.toString()
            )
        } else if (currentMode() === RegisterMode.EMAIL_INVITE &&
            !emailInput().text.isNullOrEmpty()
        ) {
            presenter().showCode(emailInput().text.toString())
        } else {
            showProgress(false)
        }
    }

    override fun updateUi() {
        // EMAIL_INVITE counts as email mode for the tab and the container, because the code is
        // typed into the email field.
        val emailRegisterMode = currentMode() === RegisterMode.EMAIL || currentMode() === RegisterMode.EMAIL_INVITE
        val inviteRegisterMode = currentMode() == RegisterMode.INVITE

        emailTabView()?.isSelected = emailRegisterMode
        inviteTabView()?.isSelected = inviteRegisterMode

        inviteContainer()?.visibility = if (inviteRegisterMode) VISIBLE else GONE
        emailContainer().visibility =
            if (currentMode() === RegisterMode.EMAIL || currentMode() === RegisterMode.EMAIL_INVITE) VISIBLE else GONE

        // Cleared on every redraw. In this method, only the EMAIL branch with a filled, invalid
        // address shows it again.
        errorText().visibility = GONE
        // EMAIL is split on whether the field is empty. Only the empty case resets the hint, so
        // after EMAIL_INVITE set the code hint, the email hint returns once the field is cleared,
        // as the tab and reset handlers do.
        if (currentMode() === RegisterMode.EMAIL
            && emailInput().text.isNullOrEmpty()
        ) {
            titleText().text = getString(R.string.registration_title)
            emailInput().hint = getString(R.string.email)
            resendButton()?.visibility = GONE
            inviteSendHint().text = getString(R.string.registration_invite_send_hint)
            codeTimerText().visibility = GONE
            inviteHintText()?.text = null
            actionButton().text = getString(R.string.registration_send_invite)
            resetButton().visibility = GONE
        } else if (currentMode() === RegisterMode.EMAIL
            && !emailInput().text.isNullOrEmpty()
        ) {
            titleText().text = getString(R.string.registration_title)
            resendButton()?.visibility = GONE
            inviteSendHint().text = getString(R.string.registration_invite_send_hint)
            codeTimerText().visibility = GONE
            inviteHintText()?.text = null
            if (!presenter().isEmailValid(
                    emailInput().text.toString()
                )
            ) {
                errorText().visibility = VISIBLE
                errorText().text = getString(R.string.email_error)
            }
            actionButton().text = getString(R.string.registration_send_invite)
            resetButton().visibility = GONE
        } else if (currentMode() == RegisterMode.EMAIL_INVITE) {
            titleText().text = getString(R.string.registration_email_wait_code_title)
            emailInput().hint = getString(R.string.registration_code_title)
            codeTimerText().text = resendTimerText()
            codeTimerText().visibility = VISIBLE
            resendButton()?.visibility = VISIBLE
            inviteSendHint().text = getString(R.string.registration_invite_send_hint)
            actionButton().text = getString(R.string.registration_action)
            resetButton().visibility = VISIBLE
        } else if (currentMode() === RegisterMode.INVITE) {
            titleText().text = getString(R.string.registration_enter_invite)
            resendButton()?.visibility = GONE
            inviteInput()?.hint = getString(R.string.registration_code_title)
            inviteHintText()?.visibility = VISIBLE
            actionButton().text = getString(R.string.registration_action)
            resetButton().visibility = GONE
        }
    }

    companion object {
        private fun showWrongInviteError(activity: RegisterProfileActivity) {
            activity.errorText().visibility =
                VISIBLE
            activity.inviteHintText()?.text = activity.getString(R.string.wrong_invite)
            activity.errorText().text = activity.getString(R.string.wrong_invite)
        }

        private fun submitEmailAndClear(activity: RegisterProfileActivity) {
            activity.submitEmail(activity.emailInput().text.toString())
            activity.emailInput().setText(null)
        }

        private fun showEmailErrorOnUi(activity: RegisterProfileActivity) {
            activity.errorText().text = activity.getString(R.string.email_error)
            activity.errorText().visibility =
                VISIBLE
        }

        private fun setProgressOnUi(activity: RegisterProfileActivity, show: Boolean) {
            activity.progressView().visibility =
                if (show) VISIBLE else GONE
        }

        /**
         * A mode change coming from the presenter; updateUi must follow so the views match the new
         * mode.
         */
        private fun selectModeOnUi(activity: RegisterProfileActivity, mode: RegisterMode) {
            activity.switchMode(mode)
            activity.updateUi()
        }

        private fun showWrongInviteMessage(activity: RegisterProfileActivity) {
            activity.errorText().visibility =
                VISIBLE
            activity.inviteHintText()?.text = activity.getString(R.string.wrong_invite)
            activity.errorText().text = activity.getString(R.string.wrong_invite)
        }

        /**
         * Clearing both the field and the submitted email makes updateUi land in the empty-EMAIL
         * branch.
         */
        private fun onEmailTabClick(
            activity: RegisterProfileActivity,
            view: View
        ) {
            activity.switchMode(RegisterMode.EMAIL)
            activity.emailInput().setText(null)
            activity.submitEmail("")
            activity.updateUi()
        }

        private fun onInviteTabClick(
            activity: RegisterProfileActivity,
            view: View
        ) {
            // Switching to INVITE keeps whatever the email field holds.
            activity.switchMode(RegisterMode.INVITE)
            activity.updateUi()
        }

        private fun onEmailResetClick(
            activity: RegisterProfileActivity,
            view: View
        ) {
            activity.switchMode(RegisterMode.EMAIL)
            activity.emailInput().setText(null)
            activity.submitEmail("")
            activity.updateUi()
        }
    }
}
