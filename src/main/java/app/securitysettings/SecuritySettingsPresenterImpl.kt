package app.securitysettings

import androidx.biometric.BiometricManager
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.activity.lock.LockView.LockPinData
import com.t1.android.view.activity.lock.LockView.LockReason
import common.settings.PreferenceStore
import sa.dd.LockManager
import sa.dd.LockType
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.uc.DbUnlocker

/**
 * PIN changes go through the lock screen in steps: a new PIN is typed twice (NEW, then CONFIRM);
 * turning the lock off (RESET) or changing the PIN (EDIT) first checks the current one (CHECK).
 * The passphrase is the database password; it is checked by unlocking with it, which changes
 * nothing. A new one is also what the databases open with for the rest of this run.
 */
class SecuritySettingsPresenterImpl : SecuritySettingsPresenter() {

    private val settings: PreferenceStore
        get() = settingsManager ?: App.getConfig().preferences

    override fun onViewReady() {
        super.onViewReady()
        view.setBiometricAvailable(
            BiometricManager.from(App.getInstance())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        )
        view.showLockType(settings.lockType)
        view.setSecretEnabled(settings.isCollapseLock)
        view.setLockEnabled(!settings.isScreenCaptureAllowed)
        showLockTime(settings.autoLock)
    }

    override fun showLockType(lockType: LockType) {
        settings.setLockType(lockType)
        view.showLockType(lockType)
    }

    override fun onPinEntered(reason: LockReason, pin: LockPinData) {
        when (reason) {
            LockReason.NEW -> {
                // The lock screen writes the confirmation into the data it is given, so the first
                // PIN is kept apart.
                model.pin = LockPinData(pin.pin, LockReason.NEW)
                view.showPinStep(LockReason.CONFIRM, LockPinData())
            }
            LockReason.CONFIRM -> {
                val first = model.pin?.pin
                model.pin = null
                if (first != null && first == pin.pin) {
                    settings.setLockTypeAndPin(LockType.PIN, pin.pin)
                    view.showLockType(LockType.PIN)
                } else {
                    view.showMessage(R.string.security_pins_not_equal)
                    view.showLockType(settings.lockType)
                }
            }
            LockReason.CHECK -> {
                if (pin.pin != settings.lockPin) {
                    view.showMessage(R.string.security_pin_wrong)
                    view.showLockType(settings.lockType)
                    return
                }
                when (pin.reason) {
                    LockReason.RESET -> {
                        settings.resetLockPin()
                        settings.setLockType(LockType.DISABLE)
                        LockManager.getInstance().resetPinState()
                        view.showLockType(LockType.DISABLE)
                    }
                    LockReason.EDIT -> view.showPinStep(LockReason.NEW, LockPinData())
                    else -> view.showLockType(settings.lockType)
                }
            }
            // Cancelled: the switches go back to what is stored.
            else -> view.showLockType(settings.lockType)
        }
    }

    override fun setLockTimeIndex(index: Int) {
        settings.setAutoLock(index)
        showLockTime(index)
    }

    private fun showLockTime(index: Int) {
        val minutes = LOCK_TIME_MINUTES.getOrElse(index) { 0 }
        LockManager.getInstance().setAutoLockTime(index)
        view.showLockTime(index, minutes)
    }

    /**
     * The screenshot switch: blocking screenshots is the opposite of allowing screen capture.
     */
    override fun setLockEnabled(enable: Boolean) {
        settings.setScreenCaptureAllowed(!enable)
    }

    /**
     * The collapsed-lock switch follows the screen.
     */
    override fun syncPassphraseMode() {
        settings.setCollapseLock(view.isSecretEnabled)
    }

    /**
     * A passphrase is set when the database no longer opens with the stored password, as the
     * boot and package receivers check it.
     */
    override fun isLockRequired(): Boolean {
        val store = App.getStateStore()
        return store.unlockDatabase(store.password) != DbUnlocker.UnlockResult.OK
    }

    override fun setPassphrase(passphrase: String) {
        runOnBackground {
            val manager = App.getInstance().rootComponent.callbacks.manager
            manager?.init(passphrase)
            App.getStateStore().unlock(passphrase)
            postToMainThread {
                view.onPassphraseChanged()
                view.onOperationFinished()
            }
        }
    }

    override fun verifyPassphrase(passphrase: String) {
        checkPassphrase(passphrase) { view.showDialog(app.dialog.PassphraseDialog.DialogType.CHANGE) }
    }

    /**
     * Disabling asks for the current passphrase; once it is right, the database goes back to the
     * stored password.
     */
    override fun verifyAndChangePassphrase(passphrase: String) {
        checkPassphrase(passphrase) {
            setPassphrase(App.getStateStore().password)
        }
    }

    private fun checkPassphrase(passphrase: String, onRight: () -> Unit) {
        runOnBackground {
            val result = App.getStateStore().unlockDatabase(passphrase)
            postToMainThread {
                view.onOperationFinished()
                if (result == DbUnlocker.UnlockResult.OK) {
                    onRight()
                } else {
                    view.showMessage(R.string.passphrase_incorrect)
                }
            }
        }
    }

    companion object {
        /**
         * Minutes for each choice of the auto-lock dialog, in its order; 0 is the default.
         */
        private val LOCK_TIME_MINUTES = intArrayOf(0, 1, 3, 5, 10)
    }
}
