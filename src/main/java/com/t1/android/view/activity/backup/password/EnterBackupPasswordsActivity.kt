/*
 * Collects a backup password typed twice, checks it and hands it back to the calling screen as an
 * activity result. onRestoreState sets up the two PasswordInputView fields and routes both the
 * keyboard's done action on the second field and the menu's done item to submitPasswords.
 * submitPasswords runs its checks in a fixed order and shows the first failure on the first field.
 * Only when every check passes does it hide the keyboard, return RESULT_OK with the password under
 * "VALUE" and finish.
 */
package com.t1.android.view.activity.backup.password

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.activity.BaseActivity
import app.activity.BasePresenter
import sa.miratra.createLazy
import sa.beldelix.ViewUtils
import sa.beldelix.buildHintText
import sa.beldelix.isTooShort
import sa.beldelix.isWeakPassword
import com.silarc.android.R
import com.t1.android.view.widget.PasswordInputView
import androidx.core.view.MenuProvider

class EnterBackupPasswordsActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int = R.layout.activty_enter_backup_passwords_activity

    private val passwordInput: PasswordInputView by createLazy { findViewById(R.id.piPassword) }
    private val repeatPasswordInput: PasswordInputView by createLazy { findViewById(R.id.piRepeatPassword) }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.action_enter_password)

        // The first field carries no description, while the second shows the password hint text.
        // Errors are hidden on the second field because every error is shown on the first.
        passwordInput.setHint(R.string.action_enter_password)
        passwordInput.setDescriptionVisibility(false)
        passwordInput.requestFocus()

        repeatPasswordInput.setDescription(buildHintText(this))
        repeatPasswordInput.setHint(R.string.action_repeat_password)
        repeatPasswordInput.setErrorVisibility(false)

        repeatPasswordInput.setOnEditorActionDoneListener { submitPasswords() }
        // On each edit of the repeat field, the old error on the first field is cleared and the
        // hint is rebuilt from the current text.
        repeatPasswordInput.setOnInputChangedListener { text ->
            passwordInput.setError("")
            repeatPasswordInput.setDescription(buildHintText(this, text))
        }

        addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.action_done -> {
                        submitPasswords()
                        true
                    }

                    android.R.id.home -> {
                        // Home goes through the back dispatcher, so no result is set on this path.
                        onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> false
                }
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done, menu)
            }
        })
    }

    /**
     * The checks run in order: empty, then mismatch, then length, then strength. For example,
     * "abc" with an empty repeat reports the empty error, not the mismatch. Length and strength
     * are tested on the first field only because both fields are equal by then.
     */
    private fun submitPasswords() {
        val password = passwordInput.getInput()
        val repeatPassword = repeatPasswordInput.getInput()

        if (password.isEmpty() || repeatPassword.isEmpty()) {
            passwordInput.setError(R.string.error_must_not_be_empty)
            return
        }

        if (password != repeatPassword) {
            passwordInput.setError(R.string.passwords_not_equals)
            return
        }

        if (isTooShort(password)) {
            passwordInput.setError(R.string.password_short)
            return
        }

        if (isWeakPassword(password)) {
            passwordInput.setError(R.string.weak_password)
            return
        }

        ViewUtils.hideActivityKeyboard(this)

        // Any caller reading the returned password must use the same "VALUE" key.
        val data = Intent().putExtra("VALUE", password)
        setResult(RESULT_OK, data)
        finish()
    }
}
