/*
 * Lets the user set a new password by typing it twice, and checks it before handing it to the
 * presenter's storeSecret. The input views are looked up lazily. The checks run when the user
 * presses Save or the keyboard's done action on the second field. After a confirmation dialog, the
 * screen either opens the hubs screen or closes itself, depending on an intent extra.
 */
package com.t1.android.view.activity.settings.newpassword

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton

import com.silarc.android.R
import com.t1.android.view.widget.PasswordInputView
import sa.bh.SecretSink
import app.text.DialogHelper
import app.activity.BaseActivity
import app.activity.Navigator
import app.activity.PresenterView
import sa.beldelix.PasswordHints
import sa.beldelix.ViewUtils
import sa.miratra.createLazy

class NewPasswordActivity : BaseActivity<SecretSink>(), PresenterView {

    private val passwordInput: PasswordInputView by createLazy { findViewById<PasswordInputView>(R.id.piPassword) }
    private val repeatPasswordInput: PasswordInputView by createLazy { findViewById<PasswordInputView>(R.id.piRepeatPassword) }
    val saveButton: AppCompatButton by createLazy { findViewById<AppCompatButton>(R.id.btnSave) }

    /**
     * The value is read once from the launching intent. It is false when the extra is missing.
     */
    private val fromRegistration by lazy { getIntentExtraOrDefault("is_from_registration", false) }

    override fun getLayoutId(): Int = R.layout.activity_new_password

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.new_password_title)

        passwordInput.setHint(R.string.action_enter_password)
        passwordInput.setDescriptionVisibility(false)
        passwordInput.requestFocus()

        repeatPasswordInput.setDescription(PasswordHints.buildHintText(this))
        repeatPasswordInput.setHint(R.string.action_repeat_password)
        repeatPasswordInput.setErrorVisibility(false)
        repeatPasswordInput.setOnEditorActionDoneListener {
            submitPassword()
        }
        // Each keystroke in the repeat field clears the error on the first field and rebuilds the
        // hint text from what has been typed.
        repeatPasswordInput.addOnTextChangedListener { text: String ->
            passwordInput.setError("")
            repeatPasswordInput.setDescription(PasswordHints.buildHintText(this, text))
        }
        saveButton.setOnClickListener {
            submitPassword()
        }
    }

    private fun submitPassword() {
        val input = passwordInput.input
        val input2 = repeatPasswordInput.input

        // The checks run in order, and only the first failure is shown, always on the first field.
        // For example, "abc" against "abd" reports a mismatch before any length check runs.
        when {
            input.isEmpty() || input2.isEmpty() -> {
                passwordInput.setError(R.string.error_must_not_be_empty)
            }
            input != input2 -> {
                passwordInput.setError(R.string.passwords_not_equals)
            }
            PasswordHints.isTooShort(input) -> {
                passwordInput.setError(R.string.password_short)
            }
            PasswordHints.isWeakPassword(input) -> {
                passwordInput.setError(R.string.weak_password)
            }
            else -> {
                // The keyboard is hidden only when every check passes, just before the
                // confirmation dialog opens.
                ViewUtils.hideActivityKeyboard(this)
                applyNewPassword(input)
            }
        }
    }

    /**
     * The secret is stored only from inside the dialog callback, so nothing is saved until the
     * dialog calls back. Each branch stores the secret before it navigates away or finishes.
     */
    fun applyNewPassword(password: String) {
        if (fromRegistration) {
            // Coming from registration: continue with the registration flag instead of closing
            DialogHelper.showNewPasswordDialog(this) {
                this.requirePresenter().storeSecret(password)

                Navigator.startHubs(this, "is_from_registration")
            }
        } else {
            DialogHelper.showNewPasswordDialog(this) {
                this.requirePresenter().storeSecret(password)

                finish()
            }
        }
    }
}
