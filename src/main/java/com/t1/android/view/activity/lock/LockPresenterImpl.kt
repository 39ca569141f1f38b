/*
 * Keeps the typed PIN for the lock screen, checks it on unlock, and enforces a growing lockout
 * after repeated wrong PINs. Each digit goes through addPinCharacter; at four digits the PIN is
 * either checked through LockManager or handed back to the view. When LockManager's attempt flag
 * is set, updateUseBiometric locks the keypad and runs a PinLockTimer, which reports progress to
 * the view and periodically stores the remaining time in LockManager until it unlocks. onStart
 * re-runs updateUseBiometric each time the screen starts.
 */
package com.t1.android.view.activity.lock

import android.content.Context
import android.os.CountDownTimer
import androidx.biometric.BiometricManager
import com.t1.android.App
import com.t1.android.model.LockModel
import com.t1.android.view.activity.lock.LockView.LockReason
import app.activity.BasePresenter2
import sa.miratra.postToMainThreadDelayed
import sa.dd.LockManager
import sa.dd.LockType
import common.settings.PreferenceStore
import javax.inject.Inject
import kotlin.math.min

open class LockPresenterImpl : BasePresenter2<LockModel, LockView>(), LockPresenter {
    @Inject
    lateinit var settingsManager: PreferenceStore

    @Inject
    lateinit var context: Context

    /**
     * Digits typed so far, at most four; cleared in onStop so a returning screen starts empty.
     */
    private var pinInput: String = ""
    private var wasStopped: Boolean = false

    /**
     * Non-null while a countdown runs; set back to null by the timer's onFinish.
     */
    private var lockTimer: CountDownTimer? = null

    /**
     * Returns LockManager's stored lock status unless it is zero or onlyOriginal is set; otherwise
     * derives the full lock length from the PIN failure count. At 3 failures the first delay
     * applies; beyond that the index is count/3 - 1, capped at the last entry, e.g. 6 gives 3
     * minutes, while 12 and 15 give 60. Minutes become milliseconds unless originalInSeconds is
     * set, which returns the table value as is.
     */
    fun getPinEnterLockTime(
        onlyOriginal: Boolean = false,
        originalInSeconds: Boolean = false
    ): Int {
        val lockTime = LockManager.getInstance().getLockStatus()
        if (lockTime != 0 && !onlyOriginal) {
            return lockTime
        }
        val pinFailureCount = LockManager.getInstance().getPinFailureCount()
        val lockTimeValue = if (pinFailureCount == 0) {
            0
        } else if (pinFailureCount == 3) {
            lockDelays[0]
        } else {
            val lockFactor = (pinFailureCount / 3) - 1
            lockDelays[min(lockFactor, lockDelays.size - 1)]
        }
        return if (!originalInSeconds) lockTimeValue * 60000 else lockTimeValue
    }

    /**
     * Ticks every 100 ms. Each tick stores the remaining time in the model and updates the view;
     * only some ticks also save it to LockManager.
     */
    private class PinLockTimer(millis: Long, private val presenter: LockPresenterImpl) :
        CountDownTimer(millis, 100) {
        /**
         * Clears the saved time and LockManager's pin state, unlocks the keypad, and drops the
         * reference so a later lock starts a new timer.
         */
        override fun onFinish() {
            presenter.model.millisUntilFinishedLockTimer = 0
            LockManager.getInstance().resetPinState()
            presenter.view.showLockTimer(0)
            presenter.updateLockTimer(false)
            presenter.lockTimer = null
        }

        override fun onTick(millisUntilFinished: Long) {
            presenter.model.millisUntilFinishedLockTimer = millisUntilFinished
            presenter.view.showLockTimer(millisUntilFinished.toInt())

            // At the longest delay, the save happens on ticks whose whole-second count is a
            // multiple of 60, otherwise a multiple of 10; with 100 ms ticks, several ticks in the
            // same second can match.
            if (presenter.getPinEnterLockTime(true, true) == lockDelays.last()) {
                if (millisUntilFinished / 1000 % 60 != 0L) { // every 60 seconds
                    return
                }
            } else if (millisUntilFinished / 1000 % 10 != 0L) { // every 10 seconds
                return
            }

            LockManager.getInstance().setLockDelay(millisUntilFinished.toInt())
        }
    }

    /**
     * Sets the keypad lock with the full lock length as the timer maximum. A new countdown starts
     * from the remaining time only when none is running; unlocking cancels the countdown.
     */
    fun updateLockTimer(lock: Boolean) {
        val millis = getPinEnterLockTime(true)
        view.setLocked(lock, millis)

        if (lock) {
            if (lockTimer == null) {
                startLockTimer(getPinEnterLockTime().toLong())
            }
        } else {
            lockTimer?.cancel()
        }
    }

    /**
     * Cancels any running countdown first so only one timer drives the view.
     */
    fun startLockTimer(time: Long) {
        lockTimer?.cancel()
        lockTimer = PinLockTimer(time, this).also { it.start() }
    }

    override fun switchToPinAuth() {
        settingsManager.setLockType(LockType.PIN)
    }

    override fun deletePinCharacter() {
        if (pinInput.isNotEmpty()) {
            pinInput = pinInput.substring(0, pinInput.length - 1)
            view.onPinUpdated(pinInput)
        }
    }

    /**
     * An empty character resets the PIN, and digits past four are ignored. The fourth digit
     * decides the outcome: for UNLOCK the check runs 50 ms later on the main thread, after the
     * trailing onPinUpdated has drawn the last dot; reasons that need no check, and checked
     * reasons other than UNLOCK, hand the PIN to the view.
     */
    override fun addPinCharacter(character: String) {
        when {
            character.isEmpty() -> pinInput = ""
            pinInput.length >= 4 -> return
            else -> {
                pinInput += character

                if (pinInput.length == 4) {
                    if (LockReason.LockReasonHelper.needsPinCheck(view.reason)) {
                        if (view.reason == LockReason.UNLOCK) {
                            postToMainThreadDelayed(
                                {
                                    val pinRightValue: Boolean
                                    val attemptsRemaining: Int

                                    // A right PIN clears penalties and biometric failures. A wrong
                                    // one adds a PIN failure; if that sets the attempt flag,
                                    // updateUseBiometric locks the keypad, its setLocked clears
                                    // the PIN, and onPinChecked is skipped.
                                    LockManager.getInstance().checkPin(pinInput, LockReason.UNLOCK)
                                        .also { pinRightResp ->
                                            if (pinRightResp) {
                                                pinRightValue = true
                                                LockManager.getInstance().clearPenalties()
                                                LockManager.getInstance().clearFailedAttempts()
                                            } else {
                                                LockManager.getInstance().incrementPinFailure()
                                                if (LockManager.getInstance().isAttemptFlagSet()) {
                                                    wasStopped = false
                                                    model.isWasBlocked = true
                                                    model.isRestored = false
                                                    updateUseBiometric()
                                                    return@postToMainThreadDelayed
                                                }
                                                pinRightValue = false
                                            }
                                        }

                                    // Attempts left in the current round of three, e.g. 4 failures
                                    // give 3 - 1 = 2.
                                    attemptsRemaining =
                                        (3 - LockManager.getInstance().getPinFailureCount() % 3)
                                    view.onPinChecked(pinRightValue, attemptsRemaining)
                                },
                                50
                            )
                        } else {
                            view.finishWithPin(pinInput)
                        }
                    } else {
                        view.finishWithPin(pinInput)
                    }
                }
            }
        }

        view.onPinUpdated(pinInput)
    }

    /**
     * When LockManager's attempt flag is set, locks the keypad and shows the timer; a restored
     * screen that the user did not trigger resumes the countdown from the time saved in the model.
     * Biometrics are offered only when no lock is set, a strong sensor is ready, the reason is
     * UNLOCK, the lock type is fingerprint, biometric failures are not too many and this model saw
     * no PIN block.
     */
    override fun updateUseBiometric(isUserRequest: Boolean) {
        val isLocked = LockManager.getInstance().isAttemptFlagSet()
        val isBioAvailable =
            BiometricManager.from(App.getInstance()).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            ) == BiometricManager.BIOMETRIC_SUCCESS

        if (isLocked) {
            updateLockTimer(true)
            if (!isUserRequest && model.isRestored && model.millisUntilFinishedLockTimer > 0) {
                startLockTimer(model.millisUntilFinishedLockTimer)
            }
        }

        view.setBiometricAvailable(
            when {
                isLocked -> false
                !isBioAvailable -> false
                view.reason != LockReason.UNLOCK -> false
                else ->
                    settingsManager.lockType == LockType.FINGERPRINT
                            && !LockManager.getInstance().isTooManyFailedAttempts()
                            && !model.isWasBlocked
            }
        )
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        lockTimer?.cancel()
    }

    /**
     * Runs on every start, so the lock state and biometric prompt are refreshed each time the
     * screen comes back.
     */
    override fun onStart() {
        super.onStart()
        updateUseBiometric()
    }

    override fun onStop() {
        super.onStop()
        pinInput = ""
        wasStopped = true
    }

    companion object {
        /**
         * Lock lengths in minutes, indexed by getPinEnterLockTime; the last value also selects the
         * 60-second save interval in PinLockTimer.
         */
        private val lockDelays = intArrayOf(1, 3, 5, 60) // minutes
    }
}
