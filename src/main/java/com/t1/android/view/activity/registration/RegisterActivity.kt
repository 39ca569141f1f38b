/*
 * Registers the app with an invite code that is typed in, passed as the "INVITE_CODE" intent
 * extra, or returned by a QR scan. Every source goes through submitInviteCode, which checks the
 * length, hands the code to the presenter and then locks the input behind a progress dialog. The
 * presenter's onSuccess or onError callbacks unlock the input on the main thread. They then either
 * open the hubs screen or show an error dialog.
 */
package com.t1.android.view.activity.registration

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.silarc.android.R
import sa.beldelix.AppConfig
import app.dialogs.BiometricDialog
import app.dialogs.TitledProgressDialog
import sa.og.RegisterPresenter
import sa.og.RegisterView
import sa.miratra.postToMainThread
import app.activity.BaseActivity
import app.activity.Navigator
import shared.core.Toaster
import app.text.DrawableClickListener

class RegisterActivity : BaseActivity<RegisterPresenter>(), RegisterView {

    /**
     * Each view is looked up on first access, so none of them may be used before the layout is in
     * place.
     */
    private val inviteCodeField by lazy { findViewById<EditText>(R.id.etInviteCode) }
    private val registerButton by lazy { findViewById<TextView>(R.id.btnRegister) }
    private val getCodeView by lazy { findViewById<TextView>(R.id.tvGetCode) }
    private val titleView by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val inviteWrapper by lazy { findViewById<LinearLayout>(R.id.llInviteWrapper) }

    private var progressDialog: TitledProgressDialog? = null

    override fun prepareViews() {
        appComponent.inject(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.turn_back)

        registerButton.setOnClickListener { submitInviteCode() }

        getCodeView.visibility = View.GONE

        if (AppConfig.isCoreEnabled){
            titleView.visibility = View.GONE
            inviteWrapper.visibility = View.GONE
        }

        // The extra is removed before submitting, so a later onRestoreState with the same intent
        // does not submit the code again.
        val inviteCode = getIntentExtraOrDefault("INVITE_CODE", "")
        if (inviteCode.isNotEmpty()) {
            intent.removeExtra("INVITE_CODE")
            inviteCodeField.setText(inviteCode)
            submitInviteCode()
        }
        inviteCodeField.setOnTouchListener(object : DrawableClickListener(inviteCodeField) {
            override fun onDrawableClick() {
                Navigator.startQrScanShowMyQr(this@RegisterActivity, false)
            }

        })
    }

    private fun showProgressDialog() {
        // No dialog is created while finishing, and progressDialog is left unchanged.
        if (!isFinishing) {
            progressDialog = TitledProgressDialog()
                .setTitle(getString(R.string.please_wait))
                .setSubTitle(null)
                .showWithoutTag(supportFragmentManager)

            progressDialog?.isCancelable = false
        }
    }

    private fun dismissProgressDialog() {
        // Allowing state loss lets the dismiss run even after the activity has saved its state.
        progressDialog?.dismissAllowingStateLoss()
    }

    private fun submitInviteCode() {
        val inviteString = inviteCodeField.text.toString()

        // Invite codes are exactly 12 characters long
        if (inviteString.isEmpty() || inviteString.length != 12) {
            // Any other length, such as the 5-character "ABC12", only shows this toast, and
            // nothing is sent to the presenter.
            Toaster.showToast(R.string.enter_invite_code)
            return
        }

        presenter.submitInviteCode(inviteString)

        // The input is locked after the presenter call, and the lock steps are posted to the main
        // thread.
        submitRegistration()
    }

    private fun submitRegistration() {
        postToMainThread {
            inviteCodeField.isEnabled = false
            registerButton.isEnabled = false
            showProgressDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for QR_CODE is handled. The scanned "QR_RESULT" text replaces
        // the field and goes through the same length check.
        if (requestCode == QR_CODE && resultCode == Activity.RESULT_OK) {
            inviteCodeField.setText(data!!.getStringExtra("QR_RESULT"))
            submitInviteCode()
        }
    }

    override fun onSuccess() {
        dismissProgressOnUi()

        Navigator.startHubs(this, "is_from_registration")
    }

    override fun onError() {
        dismissProgressOnUi()
        showInvalidCodeError()
    }

    private fun showInvalidCodeError() {
        BiometricDialog()
            .showMessage(
                supportFragmentManager,
                R.string.error_invite_code,
                R.string.action_ok,
                false,
                ""
            )
    }

    override fun getLayoutId(): Int = R.layout.activity_register

    private fun dismissProgressOnUi() {
        // Undoes submitRegistration by closing the progress dialog and re-enabling both the field
        // and the button.
        postToMainThread {
            dismissProgressDialog()
            inviteCodeField.isEnabled = true
            registerButton.isEnabled = true
        }
    }

    companion object {
        private const val QR_CODE = 10044
    }
}
