/*
 * Shows the PIN-pad lock screen, either to unlock the app or to enter, confirm or check a PIN, and
 * reports the outcome to the caller through an activity result. Key taps go to the presenter,
 * which keeps the typed PIN and calls back through LockView methods such as onPinUpdated,
 * onPinChecked, finishWithPin, setLocked and showLockTimer. The REASON intent extra is read afresh
 * on each access and picks the colours, title, back behaviour and whether biometrics may be
 * offered. The view fields and the button list are filled in onRestoreState, and setLocked,
 * showLockTimer and setBiometricAvailable use them, so those callbacks need it to have run first.
 */
package com.t1.android.view.activity.lock

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.silarc.android.R
import com.t1.android.view.activity.lock.LockView.LockPinData
import com.t1.android.view.activity.lock.LockView.LockReason
import com.t1.android.view.activity.share.ShareActivity
import com.t1.android.view.widget.CustomPinView
import app.activity.BaseActivity
import sa.miratra.NonLocking
import sa.selviro.ImageCompressor
import sa.fenratec.KeyStoreHelper
import sa.dd.LockManager
import sa.beldelix.DateUtils
import shared.core.Toaster
import java.util.Locale
import javax.crypto.Cipher

@NonLocking(isLocker = true)
class LockActivity : BaseActivity<LockPresenter>(), LockView {
    /**
     * Filled once in onRestoreState with the ten digit buttons and backspace; setLocked enables or
     * disables all of them together.
     */
    private val pinButtons = mutableListOf<ViewGroup>()

    lateinit var ivFingerprint: ImageView

    lateinit var tvHint: TextView

    lateinit var pvPin: CustomPinView
    lateinit var ivBackspaceIcon: ImageView

    lateinit var sTimer: SeekBar
    lateinit var tvTimeToUnlock: TextView

    /**
     * Created anew on each setBiometricAvailable(true); the prompt callbacks reach it through this
     * field to cancel a running prompt.
     */
    var biometricPrompt: BiometricPrompt? = null
    /**
     * Set when initialising the cipher threw KeyPermanentlyInvalidatedException; passed back as
     * IS_BIOMETRIC_CHANGED when the PIN later proves right.
     */
    private var isBiometricChanged = false

    /**
     * Returns the typed PIN to the caller without checking it here. If the caller sent a
     * LockPinData under PIN_CODE, that object is reused with only its pin replaced, so its other
     * values travel back with it; otherwise a new one is made. A FOR extra sets its reason, and
     * the screen's own REASON is returned alongside.
     */
    override fun finishWithPin(pin: String) {
        val resultIntent = Intent()
        val pinData: LockPinData = if (hasIntentExtra("PIN_CODE")) {
            getIntentExtra<LockPinData>("PIN_CODE")!!.apply {
                this.pin = pin
            }
        } else {
            LockPinData(pin)
        }

        if (hasIntentExtra("FOR")) {
            pinData.reason = getIntentExtra<LockReason>("FOR")
        }
        resultIntent.putExtra("PIN_CODE", pinData)
        resultIntent.putExtra("REASON", reason)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Called by the presenter after an UNLOCK PIN check. A right PIN ends the screen with
     * RESULT_OK; a wrong one clears the dots through the presenter and shows a plural toast, e.g.
     * attemptLeft 2 picks the plural form for 2 and formats 2 into it.
     */
    override fun onPinChecked(isRight: Boolean, attemptLeft: Int) {
        if (isRight) {
            val resultIntent = Intent()
            resultIntent.putExtra("REASON", reason)
            resultIntent.putExtra("IS_BIOMETRIC_CHANGED", isBiometricChanged)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            clearPin()
            Toaster.showFormattedToast(
                resources.getQuantityString(
                    R.plurals.pin_wrong_p,
                    attemptLeft,
                    attemptLeft
                )
            )
        }
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * time is the remaining lock time in milliseconds, used directly as seek bar progress against
     * the max set in setLocked. The label gets whole seconds, e.g. 65400 ms passes 65 to the
     * formatter, and is hidden once under one second remains. Zero or less hides only the seek
     * bar.
     */
    override fun showLockTimer(time: Int) {
        if (time > 0) {
            sTimer.progress = time

            tvTimeToUnlock.text = getString(
                R.string.left_to_unlock_pin_input,
                DateUtils.formatSecondsAsTime(time / 1000)
            )

            if (time < 1000) {
                tvTimeToUnlock.visibility = View.INVISIBLE
            }
        } else {
            sTimer.visibility = View.INVISIBLE
        }
    }

    /**
     * Binds views and listeners, then styles the screen by reason: UNLOCK keeps the primary-colour
     * background, white icons and no toolbar, while every other reason gets a white background,
     * dark text and a title.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        ivFingerprint = findViewById(R.id.iv_fingerprint)
        // A tap on the fingerprint icon asks the presenter to re-evaluate and, if allowed, show
        // the biometric prompt again; isUserRequest true keeps it from resuming a restored lock
        // timer.
        ivFingerprint.setOnClickListener { presenter.updateUseBiometric(isUserRequest = true) }

        tvHint = findViewById(R.id.hint)
        pvPin = findViewById(R.id.al_pin)
        ivBackspaceIcon = findViewById(R.id.al_pb_backspace_ic)
        sTimer = findViewById(R.id.timer)
        tvTimeToUnlock = findViewById(R.id.time_to_unlock)

        val listener = View.OnClickListener {
            when (it.id) {
                R.id.al_pb_0 -> addPinCharacter("0")
                R.id.al_pb_1 -> addPinCharacter("1")
                R.id.al_pb_2 -> addPinCharacter("2")
                R.id.al_pb_3 -> addPinCharacter("3")
                R.id.al_pb_4 -> addPinCharacter("4")
                R.id.al_pb_5 -> addPinCharacter("5")
                R.id.al_pb_6 -> addPinCharacter("6")
                R.id.al_pb_7 -> addPinCharacter("7")
                R.id.al_pb_8 -> addPinCharacter("8")
                R.id.al_pb_9 -> addPinCharacter("9")
                R.id.al_pb_backspace -> presenter.deletePinCharacter()
            }
        }

        // One listener serves every button and dispatches by view id; each button is also kept in
        // pinButtons for setLocked and the styling below.
        pinButtonIds.forEach {
            val button: ViewGroup = findViewById(it)
            button.setOnClickListener(listener)
            pinButtons += button
        }
        toolbar?.visibility = if (reason == LockReason.UNLOCK) {
            View.GONE
        } else {
            View.VISIBLE
        }

        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (reason == LockReason.UNLOCK) R.color.colorPrimary else R.color.colorWhite
            )
        )

        pvPin.setMode(reason != LockReason.UNLOCK)

        ivBackspaceIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (reason == LockReason.UNLOCK) R.drawable.ic_clear_white else R.drawable.ic_clear_dark
            )
        )

        if (reason != LockReason.UNLOCK) {
            val textColorResId = ContextCompat.getColor(this, R.color.colorComet)
            arrayOf(tvHint, tvTimeToUnlock).forEach { it.setTextColor(textColorResId) }
            pinButtons.forEach { button ->
                if (button.id != R.id.al_pb_backspace) {
                    button.setBackgroundResource(R.drawable.bg_lock_button_white)
                }

                // Digit labels are TextView children of each button group, so they are recoloured
                // by walking the children.
                for (i in 0 until button.childCount) {
                    val view = button.getChildAt(i)
                    if (view is TextView) {
                        view.setTextColor(textColorResId)
                    }
                }
            }

            // Reasons without an entry here keep the default title.
            when (reason) {
                LockReason.NEW -> setTitle(R.string.enter_new_pin)
                LockReason.CHECK, LockReason.EDIT -> setTitle(R.string.enter_current_pin)
                LockReason.CONFIRM -> setTitle(R.string.confirm_pin)
                else -> {}
            }
        }

        // Registered for the activity's lifetime. For UNLOCK, back never simply closes the lock
        // screen: it either closes a share flow in the same task together with this screen, or
        // sends the whole task to the background with the lock screen still on top.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (reason == LockReason.UNLOCK) {
                    val sharingActivity = LockManager.getInstance()
                        .findActivity(ShareActivity::class.java)
                    // A share flow in the same task is closed together with the lock screen
                    if (sharingActivity != null && this@LockActivity.taskId == sharingActivity.taskId) {
                        // The share activity's action is compared as a string against the two
                        // Intent action constants; only when it passes both checks are the share
                        // task and this screen closed.
                        val action = sharingActivity.intent.action
                        if ((action
                                ?: "") >= Intent.ACTION_SEND && (action
                                ?: "") <= Intent.ACTION_VIEW
                        ) {
                            sharingActivity.finishAndRemoveTask()
                            this@LockActivity.finish()
                            return
                        }
                    }
                    this@LockActivity.moveTaskToBack(true)
                    return
                }
                // For other reasons the callback disables itself before re-dispatching, so the
                // default back handling finishes the screen instead of calling this method again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * The view receives only the count of entered digits, never the digits themselves.
     */
    override fun onPinUpdated(pin: String) {
        pvPin.setPins(pin.length)
    }

    /**
     * Read from the intent on every access, defaulting to UNLOCK when no REASON extra was given;
     * the presenter also queries it to decide whether to check the PIN.
     */
    override val reason: LockReason
        get() = getIntentExtraOrDefault("REASON", LockReason.UNLOCK)

    /**
     * Called by the presenter when the failed-attempt lock starts or ends. Locking disables every
     * key and clears the typed PIN; timeToUnlockMaxMillis is the full lock length, so the progress
     * from showLockTimer counts down against it.
     */
    override fun setLocked(lock: Boolean, timeToUnlockMaxMillis: Int) {
        pinButtons.forEach { button ->
            button.isEnabled = !lock
        }
        if (lock) {
            clearPin()
        }

        sTimer.max = timeToUnlockMaxMillis
        sTimer.visibility = if (lock) View.VISIBLE else View.INVISIBLE
        tvTimeToUnlock.visibility = if (lock) View.VISIBLE else View.INVISIBLE
    }

    /**
     * With isAvailable true, builds a prompt for strong biometrics bound to a keystore cipher and
     * shows it; with false, shows only the PIN hint and hides the fingerprint icon.
     */
    override fun setBiometricAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence
                    ) {
                        super.onAuthenticationError(errorCode, errString)
                        // Dismissal by timeout, cancel or the negative button keeps biometrics on
                        // offer: the hint invites a tap on the icon and the icon is tinted white
                        // again.
                        when (errorCode) {
                            BiometricPrompt.ERROR_TIMEOUT,
                            BiometricPrompt.ERROR_USER_CANCELED,
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                                tvHint.text = String.format(
                                    Locale.getDefault(),
                                    "%s %s",
                                    getString(R.string.lock_activity_enter_pin),
                                    getString(R.string.lock_activity_or_use_biometric_press)
                                )
                                val drawable: Drawable = ivFingerprint.drawable
                                ImageCompressor.tint(this@LockActivity, drawable, R.color.colorWhite)
                            }
                            // Hides the icon without changing the hint.
                            BiometricPrompt.ERROR_CANCELED -> ivFingerprint.visibility =
                                View.INVISIBLE
                            // On lockout the prompt is cancelled and the system message is shown
                            // above a line asking for the PIN.
                            BiometricPrompt.ERROR_LOCKOUT -> {
                                biometricPrompt?.cancelAuthentication()
                                showError(
                                    String.format(
                                        Locale.getDefault(),
                                        "%s%n%s",
                                        errString.toString(),
                                        getString(R.string.lock_activity_enter_pin)
                                    )
                                )
                            }
                            else -> showError(errString.toString())
                        }
                    }

                    // Each rejected biometric is counted in LockManager; once it reports too many,
                    // the prompt is cancelled and the user is told to use the PIN, and
                    // updateUseBiometric keeps biometrics off while that holds.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        LockManager.getInstance().incrementFailedAttempts()
                        if (LockManager.getInstance().isTooManyFailedAttempts()) {
                            biometricPrompt?.cancelAuthentication()
                            showError(getString(R.string.lock_activity_enter_pin))
                        }
                    }

                    // Success resets both failure states and closes the screen; unlike the PIN
                    // path, no result is set here.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        LockManager.getInstance().clearFailedAttempts()
                        LockManager.getInstance().resetLockCase()
                        finishLock()
                    }
                })

            // Set up the prompt info
            val promptInfo: BiometricPrompt.PromptInfo =
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.login_to_app))
                    .setNegativeButtonText(getString(android.R.string.cancel))
                    .setConfirmationRequired(true)
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .build()

            // Show the prompt
            try {
                // The prompt is tied to a cipher initialised with the stored key, which is created
                // first if missing.
                val cipher = KeyStoreHelper.getCipher()
                val secretKey = KeyStoreHelper.getSecretKey() ?: run {
                    KeyStoreHelper.createKey()
                    KeyStoreHelper.getSecretKey()
                }
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)

                biometricPrompt?.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            } catch (e: KeyPermanentlyInvalidatedException) {
                presenter.switchToPinAuth()
                presenter.updateUseBiometric(isUserRequest = false)
                showError(getString(R.string.biometric_has_changed))
                isBiometricChanged = true
                return
            } catch (e: Exception) {
                presenter.switchToPinAuth()
                presenter.updateUseBiometric(isUserRequest = false)
                return
            }
            // Reached only after authenticate was called; shows the icon and a hint offering
            // biometrics.
            ivFingerprint.visibility = View.VISIBLE
            tvHint.text = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.lock_activity_enter_pin),
                getString(R.string.lock_activity_or_use_biometric)
            )
        } else {
            tvHint.setText(R.string.lock_activity_enter_pin)
            // Biometrics not offered: landscape UNLOCK and portrait non-UNLOCK remove the icon
            // from the layout with GONE, while the other two cases keep its space with INVISIBLE.
            val isPortraitOrientation =
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val shouldSetInvisible =
                (!isPortraitOrientation && reason == LockReason.UNLOCK)
                        || (isPortraitOrientation && reason != LockReason.UNLOCK)

            ivFingerprint.visibility = if (shouldSetInvisible) {
                View.GONE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * The toolbar home arrow goes through the back dispatcher so it follows the same rules as the
     * back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addPinCharacter(character: String) {
        presenter.addPinCharacter(character)
    }

    /**
     * An empty string is the presenter's signal to reset the typed PIN.
     */
    private fun clearPin() {
        presenter.addPinCharacter("")
    }

    override fun getLayoutId(): Int = R.layout.activity_lock

    /**
     * Shows the message in the hint line and tints the fingerprint icon with colorRedSoft.
     */
    private fun showError(text: String) {
        tvHint.text = text
        val drawable: Drawable = ivFingerprint.drawable
        ImageCompressor.tint(this, drawable, R.color.colorRedSoft)
    }

    /**
     * Used by the biometric success path; finishes without setting a result.
     */
    fun finishLock() {
        finish()
    }

    companion object {
        /**
         * Ids of all eleven keypad buttons, digits 0 to 9 and backspace.
         */
        private val pinButtonIds = arrayOf(R.id.al_pb_0,
            R.id.al_pb_1,
            R.id.al_pb_2,
            R.id.al_pb_3,
            R.id.al_pb_4,
            R.id.al_pb_5,
            R.id.al_pb_6,
            R.id.al_pb_7,
            R.id.al_pb_8,
            R.id.al_pb_9,
            R.id.al_pb_backspace)
    }
}
