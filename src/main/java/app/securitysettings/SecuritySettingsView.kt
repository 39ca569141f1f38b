package app.securitysettings

import app.activity.BasePresenter
import com.t1.android.view.activity.lock.LockView
import sa.dd.LockType

/**
 * What the security settings screen asks of its presenter: the app lock (PIN, biometrics,
 * auto-lock time, collapsed lock, screenshots) and the database passphrase.
 */
interface SecuritySettingsView : BasePresenter {
    fun showLockType(lockType: LockType)
    fun onPinEntered(reason: LockView.LockReason, pin: LockView.LockPinData)
    fun setLockTimeIndex(index: Int)
    fun setLockEnabled(enable: Boolean)
    fun syncPassphraseMode()
    fun isLockRequired(): Boolean
    fun setPassphrase(passphrase: String)
    fun verifyPassphrase(passphrase: String)
    fun verifyAndChangePassphrase(passphrase: String)
}
