/*
 * Drives a two-stage cloud backup sign-in screen built on the shared register activity. In EMAIL
 * mode the user types an address, and confirming asks the presenter to send a verification email;
 * in EMAIL_INVITE mode the same input field takes the received code, which the presenter checks.
 * refreshViews rebuilds labels and visibility from registerMode and the current input, so
 * setRegistrationType and requestEmailCode both end by calling it. Presenter callbacks either
 * finish the screen and open the backups list, or show an error and hide the progress view.
 */
package com.t1.android.view.activity.backup.cloud

import android.view.View
import com.silarc.android.R
import com.t1.android.view.activity.profile.create.BaseRegisterActivity
import com.t1.android.view.activity.profile.create.BaseRegisterActivity.RegisterMode
import sa.ue.CloudBackupEmailView
import app.activity.Navigator

class CloudBackupActivity : BaseRegisterActivity<CloudBackupEmailView>(), CloudBackupView {

    override val titleResId: Int = R.string.cloud_backup_title

    override fun submitInput() {
        // The field is cleared after handing the text on, so the next refreshViews in EMAIL mode
        // takes the empty-input branch.
        processInput(inputField.text.toString())
        inputField.setText(null)
    }

    override fun showEmailError() {
        errorView.text = getString(R.string.email_error)
        errorView.visibility = View.VISIBLE
    }

    override fun onConfirmClicked() {
        // Nothing happens unless the field holds text. EMAIL sends the typed address, and
        // EMAIL_INVITE submits the typed code; any other mode ignores the click.
        if (registerMode == RegisterMode.EMAIL && inputField.text?.isNotEmpty() == true) {
            showProgress()
            requestEmailCode(inputField.text.toString())
        } else if (registerMode == RegisterMode.EMAIL_INVITE && inputField.text?.isNotEmpty() == true) {
            showProgress()
            requirePresenter().submitCode(inputField.text.toString())
        }
    }

    override fun refreshViews() {
        // Defaults to the invite-code layout first, and the branches below override parts of it. A
        // mode that matches no branch keeps these defaults.
        errorView.visibility = View.GONE
        titleView.text = getString(R.string.registration_email_wait_code_title)
        inputField.hint = getString(R.string.registration_code_title)
        inviteInfoView.text = inviteText
        inviteInfoView.visibility = View.VISIBLE
        resendView.visibility = View.VISIBLE
        inviteHintView.text = getString(R.string.registration_invite_send_hint)
        sendButton.text = getString(R.string.registration_send_invite)
        sendLayout.visibility = View.VISIBLE

        // EMAIL with an empty field shows plain email entry, with the resend, invite and send
        // areas hidden.
        if (registerMode == RegisterMode.EMAIL && inputField.text?.isNotEmpty() != true) {
            titleView.text = getString(R.string.registration_title)
            inputField.hint = getString(R.string.email)
            resendView.visibility = View.GONE
            inviteHintView.text = getString(R.string.registration_invite_send_hint)
            inviteInfoView.visibility = View.GONE
            sendButton.text = getString(R.string.registration_send_invite)
            sendLayout.visibility = View.GONE
        } else if (registerMode == RegisterMode.EMAIL && inputField.text?.isNotEmpty() == true) {
            titleView.text = getString(R.string.registration_title)
            resendView.visibility = View.GONE
            inviteHintView.text = getString(R.string.registration_invite_send_hint)
            inviteInfoView.visibility = View.GONE
            // The presenter decides validity, and a rejected address shows the email error in
            // place without blocking the user from typing.
            if (!requirePresenter().isValidEmail(inputField.text.toString())) {
                errorView.visibility = View.VISIBLE
                errorView.text = getString(R.string.email_error)
            }
            sendButton.text = getString(R.string.registration_send_invite)
            sendLayout.visibility = View.GONE
        } else if (registerMode == RegisterMode.EMAIL_INVITE) {
            titleView.text = getString(R.string.registration_email_wait_code_title)
            inputField.hint = getString(R.string.registration_code_title)
            inviteInfoView.text = inviteText
            inviteInfoView.visibility = View.VISIBLE
            resendView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            inviteHintView.text = getString(R.string.registration_invite_send_hint)
            sendButton.text = getString(R.string.action_confirm_sign_in)
            sendLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows progress, asks the presenter to send the verification email, then redraws the screen
     * for the current mode.
     */
    override fun requestEmailCode(email: String) {
        resendView.setTextColor(getColor(R.color.textColorPrimary))
        showProgress()
        requirePresenter().sendVerificationEmail(email)
        loader.hide()
        refreshViews()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    /**
     * With no argument, the interface default of true shows the progress view.
     */
    override fun showProgress(show: Boolean) {
        progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showInviteError() {
        errorView.visibility = View.VISIBLE
        errorView.text = getString(R.string.wrong_invite)
        // Progress is hidden so the user can enter the code again.
        showProgress(false)
    }

    override fun setRegistrationType(type: BaseRegisterActivity.RegisterMode) {
        this.registerMode = type
        refreshViews()
    }

    override fun onSuccess(backup: String) {
        finish()
        // The current screen is finished and the backups list is opened with the marker string
        // "is_from_registration".
        Navigator.startAllBackupsFrom(this, "is_from_registration")
    }

    override fun onUnknownError(err: String) {
        errorView.visibility = View.VISIBLE
        // The text of err is not displayed; the user sees the same message as in showInviteError.
        errorView.text = getString(R.string.wrong_invite)
        showProgress(false)
    }


    override fun getLayoutId(): Int = R.layout.activity_cloud_backup_restore
}
