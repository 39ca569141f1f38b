/*
 * Runs the security settings screen, covering the PIN lock, biometric unlock, the collapsed lock,
 * the screenshot switch, the auto-lock time and the passphrase. State flows in from the presenter
 * through the LockScreenView callbacks such as showLockType, showLockTime and setLockEnabled. User
 * actions flow out through Navigator.startLock lock screens, PassphraseDialog and
 * AutoLockTimeDialog. Their results come back through onActivityResult and through the listeners
 * attached in onAttachFragment. onRestoreState wires the listeners that never change, and each
 * showLockType call rewires the ones that depend on whether a lock is on. Turning biometrics on
 * recreates a keystore key and must authenticate a cipher from it before the presenter is told to
 * use FINGERPRINT.
 */
package com.t1.android.view.activity.settings.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.activity.BaseActivity
import app.activity.Navigator
import sa.miratra.createLazy
import app.dialogs.AutoLockTimeDialog
import app.dialog.PassphraseDialog
import app.dialogs.TitledProgressDialog
import sa.fenratec.KeyStoreHelper
import sa.dd.LockManager
import sa.dd.LockType
import app.securitysettings.LockScreenView
import app.securitysettings.SecuritySettingsView
import shared.core.Toaster
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.lock.LockView
import javax.crypto.Cipher

/**
 * Every view field below is looked up by id through createLazy, and the presenter drives the
 * screen through the LockScreenView methods.
 */
class SecuritySettingsActivity : BaseActivity<SecuritySettingsView>(), LockScreenView {

    private val newPasswordLayout by createLazy { findViewById<View>(R.id.llNewPassword) }
    private val newPasswordText by createLazy { findViewById<View>(R.id.tvNewPassword) }
    private val usePinLayout by createLazy { findViewById<View>(R.id.llUsePin) }
    private val usePinSwitch by createLazy { findViewById<SwitchCompat>(R.id.scUsePin) }
    private val changePinText by createLazy { findViewById<TextView>(R.id.tvChangePin) }
    private val changePinIcon by createLazy { findViewById<ImageView>(R.id.imgChangePin) }

    private val biometricUnlockLayout by createLazy { findViewById<View>(R.id.llBiometricUnlock) }
    private val biometricUnlockText by createLazy { findViewById<TextView>(R.id.tvBiometricUnlock) }
    private val biometricUnlockSwitch by createLazy { findViewById<SwitchCompat>(R.id.scBiometricUnlock) }
    private val divider by createLazy { findViewById<View>(R.id.vDivider) }

    private val collapsedLockLayout by createLazy { findViewById<View>(R.id.llCollapsedLock) }
    private val collapsedLockText by createLazy { findViewById<TextView>(R.id.tvCollapsedLock) }
    private val collapsedLockSwitch by createLazy { findViewById<SwitchCompat>(R.id.dcCollapsedLock) }

    private val screenshotLayout by createLazy { findViewById<View>(R.id.llScreenshot) }
    private val screenshotText by createLazy { findViewById<TextView>(R.id.tvScreenshot) }
    private val screenshotSwitch by createLazy { findViewById<SwitchCompat>(R.id.scScreenshot) }

    private val divider2 by createLazy { findViewById<View>(R.id.vDivider2) }

    private val autoLockLayout by createLazy { findViewById<View>(R.id.llAutoLock) }
    private val autoLockText by createLazy { findViewById<TextView>(R.id.tvAutoLock) }
    private val autoLockTimeText by createLazy { findViewById<TextView>(R.id.tvAutoLockTime) }

    private val protectTitleText by createLazy { findViewById<TextView>(R.id.tvProtectTitle) }

    private val passphraseLayout by createLazy { findViewById<View>(R.id.llPassphrase) }
    private val passphraseSwitch by createLazy { findViewById<SwitchCompat>(R.id.scPassphrase) }
    private val changePassphraseText by createLazy { findViewById<TextView>(R.id.tvChangePassphrase) }

    /**
     * Labels passed to ViewUtils.setBlocked whenever no lock is on.
     */
    private val textViews by createLazy { arrayOf<TextView>(changePinText, biometricUnlockText, collapsedLockText, screenshotText, autoLockText) }
    /**
     * When no lock is on these become INVISIBLE, so they keep their space in the layout.
     */
    private val lockOffViews by createLazy { arrayOf<View>(changePinIcon, biometricUnlockSwitch, collapsedLockSwitch) }
    /**
     * When no lock is on these become GONE. screenshotLayout is also GONE in prod builds even with
     * a lock on.
     */
    private val lockOnViews by createLazy { arrayOf<View>(divider2, autoLockLayout, screenshotSwitch, screenshotLayout) }

    /**
     * Set by showProgressDialog and dismissed in onOperationFinished. It stays null until a
     * passphrase dialog result first shows it.
     */
    private var progressDialog: TitledProgressDialog? = null

    public override fun getLayoutId(): Int = R.layout.activity_security_settings

    /**
     * The biometric row and its divider are shown or hidden together.
     */
    override fun setBiometricAvailable(available: Boolean) {
        biometricUnlockLayout.visibility = if (available) View.VISIBLE else View.GONE
        divider.visibility = if (available) View.VISIBLE else View.GONE
    }

    override fun showLockType(lockType: LockType) {
        // Detached so that setting isChecked below does not call launchPinSetup and open a lock
        // screen.
        usePinSwitch.setOnCheckedChangeListener(null)
        val isLockOn = when (lockType) {
            LockType.FINGERPRINT -> {
                // After a successful prompt the switch is already checked, so no change event
                // fires here. If it were unchecked, the listener from onRestoreState would run
                // authenticateBiometric.
                biometricUnlockSwitch.isChecked = true
                true
            }
            LockType.PIN -> {
                // Only a real change is made. Unchecking fires authenticateBiometric, which takes
                // its unchecked branch when the switch is shown.
                if (biometricUnlockSwitch.isChecked) {
                    biometricUnlockSwitch.isChecked = false
                }
                true
            }
            LockType.DISABLE -> false
        }
        usePinSwitch.isChecked = isLockOn

        for (textView in textViews) {
            ViewUtils.setBlocked(textView, !isLockOn)
        }
        for (view in lockOffViews) {
            view.visibility = if (!isLockOn) View.INVISIBLE else View.VISIBLE
        }
        for (view in lockOnViews) {
            // For example, with a lock on in prod, divider2, autoLockLayout and screenshotSwitch
            // become VISIBLE while screenshotLayout stays GONE.
            view.visibility = if (isLockOn && (view != screenshotLayout || !AppConfig.isProd)) View.VISIBLE else View.GONE
        }

        // Reattached only after the switch shows the presenter's state, so from here on only user
        // changes start PIN setup or reset.
        usePinSwitch.setOnCheckedChangeListener { _, isChecked -> launchPinSetup(isChecked) }
        // A tap anywhere in the row flips the switch, which fires the listener above.
        ViewUtils.setOnClickListenerRecursive(usePinLayout) { usePinSwitch.isChecked = !usePinSwitch.isChecked }
        // Clearing the switch's click listener leaves a tap on the switch to its built-in toggle,
        // so the switch changes once.
        usePinSwitch.setOnClickListener(null)
        if (isLockOn) {
            ViewUtils.setOnClickListenerRecursive(changePinText) { launchPinEdit() }
            biometricUnlockLayout.setOnClickListener { toggleBiometricUnlock() }
            biometricUnlockSwitch.setOnClickListener(null)
            ViewUtils.setOnClickListenerRecursive(collapsedLockLayout) { collapsedLockSwitch.isChecked = !collapsedLockSwitch.isChecked }
            collapsedLockSwitch.setOnClickListener(null)
            ViewUtils.setOnClickListenerRecursive(autoLockLayout) { showAutoLockTimer() }
        } else {
            // With no lock, the blocked and invisible rows lose their click handling.
            ViewUtils.setOnClickListenerRecursive(changePinText, null)
            ViewUtils.setOnClickListenerRecursive(biometricUnlockLayout, null)
            ViewUtils.setOnClickListenerRecursive(collapsedLockLayout, null)
            ViewUtils.setOnClickListenerRecursive(autoLockLayout, null)
        }
    }

    /**
     * Checking the switch opens the lock screen to create a new PIN. Unchecking it first asks for
     * the existing PIN (CHECK) with RESET as the goal. Both results arrive in onActivityResult.
     */
    private fun launchPinSetup(checked: Boolean) {
        if (checked) {
            val bundle = Bundle().apply { putSerializable("REASON", LockView.LockReason.NEW) }
            Navigator.startLock(this, bundle, false)
        } else {
            val bundle = Bundle().apply {
                putSerializable("REASON", LockView.LockReason.CHECK)
                putSerializable("FOR", LockView.LockReason.RESET)
            }
            Navigator.startLock(this, bundle, false)
        }
    }

    override fun lock() {
        LockManager.getInstance().showLockScreen(this)
    }

    override fun setLockEnabled(enable: Boolean) {
        // Setting this switch fires its listener from onRestoreState, which passes the same value
        // back to presenter.setLockEnabled.
        screenshotSwitch.isChecked = enable
    }

    override fun setSecretEnabled(enable: Boolean) {
        // The collapsed lock listener only calls syncPassphraseMode while this switch is shown.
        collapsedLockSwitch.isChecked = enable
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * The change-passphrase link is shown only while a passphrase is on.
     */
    fun updatePassphraseState(enable: Boolean) {
        passphraseSwitch.isChecked = enable
        changePassphraseText.visibility = if (enable) View.VISIBLE else View.GONE
    }


    /**
     * Opens a further lock screen step and passes on the given reason and PIN data.
     */
    override fun showPinStep(reason: LockView.LockReason, pin: LockView.LockPinData) {
        val bundle = Bundle().apply {
            putSerializable("REASON", reason)
            putSerializable("PIN_CODE", pin)
        }
        Navigator.startLock(this, bundle, false)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.settings_security)

        // This row appears only when logging is enabled, and tapping it opens this same settings
        // screen again.
        newPasswordLayout.visibility = if (AppConfig.isLoggingEnabled) View.VISIBLE else View.GONE
        newPasswordText.setOnClickListener { Navigator.startSecuritySettings(this, null) }

        // This fires on every change, including changes made in code. authenticateBiometric
        // ignores changes while the switch is not shown.
        biometricUnlockSwitch.setOnCheckedChangeListener { _, _ -> authenticateBiometric() }
        collapsedLockSwitch.setOnCheckedChangeListener { _, _ ->
            if (collapsedLockSwitch.isShown) {
                presenter.syncPassphraseMode()
            }
        }
        autoLockLayout.setOnClickListener { showAutoLockTimer() }

        screenshotLayout.setOnClickListener { screenshotSwitch.isChecked = !screenshotSwitch.isChecked }
        screenshotLayout.visibility = if (!AppConfig.isProd) View.VISIBLE else View.GONE
        screenshotSwitch.setOnCheckedChangeListener { _, _ ->
            presenter.setLockEnabled(screenshotSwitch.isChecked)
        }

        // A CHECK passphrase dialog opens only while a passphrase is required.
        changePassphraseText.setOnClickListener {
            if (presenter.isLockRequired()) {
                showDialog(PassphraseDialog.DialogType.CHECK)
            }
        }
        updatePassphraseState(presenter.isLockRequired())

        // The passphrase row and its title are both hidden when core is enabled.
        passphraseLayout.visibility = if (!AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        protectTitleText.visibility = if (!AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        ViewUtils.setOnClickListenerRecursive(passphraseLayout) {
            // When a passphrase is already required, the row offers to disable it; otherwise it
            // offers to create one.
            val dialogType = if (presenter.isLockRequired()) PassphraseDialog.DialogType.DISABLE else PassphraseDialog.DialogType.NEW
            showDialog(dialogType)
        }

        // An intent extra PARAM equal to PASSPHRASE opens the passphrase dialog at once by
        // simulating a row tap. A missing extra falls back to "".
        if (getIntentExtraOrDefault("PARAM", "") == "PASSPHRASE") {
            passphraseLayout.performClick()
        }
    }

    override fun showLockTime(index: Int, lockTime: Int) {
        // Index 0 uses the plain label. Any other index formats the minutes, so index 2 with
        // lockTime 5 fills secure_settings_lock_time_min with "5".
        autoLockTimeText.text =
                if (index == 0) getString(R.string.secure_settings_lock_time)
                else getString(R.string.secure_settings_lock_time_min, lockTime.toString())
    }

    override fun showMessage(message: Int) {
        Toaster.showToast(message)
    }

    override fun onPassphraseChanged() {
        // The secure service is always stopped, then started again only if a passphrase is still
        // required, so turning the passphrase off leaves it stopped.
        App.getInstance().stopSecureService()
        if (presenter.isLockRequired()) {
            App.getInstance().startSecureService()
        }
    }

    override val isSecretEnabled: Boolean
        get() = collapsedLockSwitch.isChecked

    /**
     * Asks for the current PIN (CHECK) with EDIT as the goal, and the result returns through
     * onActivityResult.
     */
    private fun launchPinEdit() {
        val bundle = Bundle().apply {
            putSerializable("REASON", LockView.LockReason.CHECK)
            putSerializable("FOR", LockView.LockReason.EDIT)
        }
        Navigator.startLock(this, bundle, false)
    }

    private fun toggleBiometricUnlock() {
        biometricUnlockSwitch.isChecked = !biometricUnlockSwitch.isChecked
    }

    /**
     * When the switch is shown and checked, this recreates the key and starts a strong-biometric
     * prompt bound to a cipher. When the switch is shown and unchecked, it falls back to PIN and
     * deletes the key.
     */
    private fun authenticateBiometric() {
        if (biometricUnlockSwitch.isShown) {
            if (biometricUnlockSwitch.isChecked) {
                // Authentication callbacks run on the main thread, so they can change views
                // directly.
                val executor = ContextCompat.getMainExecutor(this)
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        // User or system cancellations show no toast, and any other error shows
                        // the system's error text.
                        when (errorCode) {
                            BiometricPrompt.ERROR_USER_CANCELED -> {
                            }
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                            }
                            BiometricPrompt.ERROR_CANCELED -> {
                            }
                            else -> Toaster.showFormattedToast("%s", errString)
                        }
                        // Every error flips the switch back off, which re-enters this method in
                        // its unchecked branch: the lock returns to PIN and the key is deleted.
                        toggleBiometricUnlock()
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // Only a successful authentication tells the presenter to switch to
                        // FINGERPRINT.
                        presenter.showLockType(LockType.FINGERPRINT)
                    }
                }
                val biometricPrompt = BiometricPrompt(this, executor, callback)

                // Only BIOMETRIC_STRONG authenticators are allowed, with a cancel button as the
                // negative action.
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.secure_settings_use_biometric))
                        .setNegativeButtonText(getString(android.R.string.cancel))
                        .setConfirmationRequired(true)
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build()
                try {
                    try {
                        // Recreate the key so the prompt unlocks a freshly initialised cipher
                        KeyStoreHelper.deleteKey()
                        KeyStoreHelper.createKey()

                        val key = KeyStoreHelper.getSecretKey()
                        val cipher = KeyStoreHelper.getCipher()
                        // The cipher is initialised for encryption with the new key, and the
                        // CryptoObject ties the prompt's success to that cipher.
                        cipher.init(Cipher.ENCRYPT_MODE, key)

                        biometricPrompt.authenticate(promptInfo!!, BiometricPrompt.CryptoObject(cipher))

                    } catch (e: Exception) {
                        // If key creation, cipher setup or the prompt call fails, the error is
                        // logged and the switch is flipped back, which leads into the unchecked
                        // branch.
                        LLog.e(e)
                        toggleBiometricUnlock()
                    }
                } catch (e: Throwable) {
                }
            } else {
                // Turning biometrics off falls back to PIN, and the keystore key is removed.
                presenter.showLockType(LockType.PIN)
                KeyStoreHelper.deleteKey()
            }
        }
    }

    private fun showAutoLockTimer() {
        AutoLockTimeDialog().showAutoLockTimer(supportFragmentManager)
    }

    override fun showDialog(dialogType: PassphraseDialog.DialogType) {
        PassphraseDialog().show(supportFragmentManager, dialogType)
    }

    /**
     * Only request code 10006 is handled here. A cancelled result or one without data is reported
     * as RESET with empty PinData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10006) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val reason = data.getSerializableExtra("REASON") as LockView.LockReason
                val pin = data.getSerializableExtra("PIN_CODE") as LockView.LockPinData
                presenter.onPinEntered(reason, pin)
            } else {
                presenter.onPinEntered(LockView.LockReason.RESET, LockView.LockPinData())
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Fragments without a tag return early, before the superclass sees them.
        if (fragment.tag == null)
            return
        // A fragment tagged TAG_BIOMETRIC_CHANGED skips the superclass call but still reaches the
        // tag switch below.
        if (fragment.tag != "TAG_BIOMETRIC_CHANGED") {
            super.onAttachFragment(fragment)
        }
        when (fragment.tag) {
            "PASSPHRASE_DIALOG" -> {
                val dialog = fragment as PassphraseDialog
                // Listeners are attached on attach, so a dialog that Android recreates gets them
                // again. Each result shows a progress dialog, then goes to the presenter call that
                // matches the dialog type, and onOperationFinished closes it.
                dialog.setResultListener { res ->
                    showProgressDialog()
                    when (dialog.dialogType) {
                        PassphraseDialog.DialogType.CHANGE, PassphraseDialog.DialogType.NEW -> presenter.setPassphrase(res!!)
                        PassphraseDialog.DialogType.DISABLE -> presenter.verifyAndChangePassphrase(res!!)
                        PassphraseDialog.DialogType.CHECK -> presenter.verifyPassphrase(res!!)
                    }
                }
                // On cancel, the switch is reset to the presenter's state, undoing the tap that
                // opened the dialog.
                dialog.setCancelListener { updatePassphraseState(presenter.isLockRequired()) }
            }
            "AUTO_LOCK_TIMER" -> {
                val timeDialog = fragment as AutoLockTimeDialog
                // The index chosen in the dialog goes to the presenter, which reports the new time
                // back through showLockTime.
                timeDialog.setListener { index -> presenter.setLockTimeIndex(index) }
            }
        }
    }

    private fun showProgressDialog() {
        // No dialog is shown on an activity that is finishing.
        if (!isFinishing) {
            progressDialog = TitledProgressDialog()
                    .setTitle(getString(R.string.please_wait))
                    .setSubTitle(null)
                    .showWithoutTag(supportFragmentManager)
        }
    }

    override fun onOperationFinished() {
        // Closes the progress dialog and refreshes the passphrase switch and link from the
        // presenter.
        progressDialog?.dismiss()
        updatePassphraseState(presenter.isLockRequired())
    }

    companion object
}
