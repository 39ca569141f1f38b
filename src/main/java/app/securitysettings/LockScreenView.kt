/*
 * Calls the security settings presenter makes on its screen: lock state, PIN steps, messages,
 * passphrase dialogs and the end of background work.
 */
package app.securitysettings

import app.activity.PresenterView
import app.dialog.PassphraseDialog
import com.t1.android.view.activity.lock.LockView
import sa.dd.LockType

/**
 * The security settings screen as its presenter drives it.
 */
interface LockScreenView : PresenterView {
    /**
     * Read by syncPassphraseMode to store the collapsed-lock setting.
     */
    val isSecretEnabled: Boolean

    fun showLockType(lockType: LockType)
    fun setBiometricAvailable(available: Boolean)
    fun setLockEnabled(enable: Boolean)
    fun setSecretEnabled(enable: Boolean)
    fun showLockTime(index: Int, lockTime: Int)
    fun showPinStep(reason: LockView.LockReason, pin: LockView.LockPinData)
    fun showMessage(message: Int)
    fun showDialog(dialogType: PassphraseDialog.DialogType)
    fun onPassphraseChanged()
    fun onOperationFinished()
    fun lock()
}
