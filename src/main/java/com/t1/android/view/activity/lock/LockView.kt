package com.t1.android.view.activity.lock

import app.activity.PresenterView
import java.io.Serializable

/**
 * The PIN screen as LockPresenterImpl drives it. The screen's purpose comes as the "REASON" extra.
 */
interface LockView : PresenterView {
    val reason: LockReason

    fun finishWithPin(pin: String)
    fun onPinChecked(isRight: Boolean, attemptLeft: Int)
    fun onPinUpdated(pin: String)
    fun showLockTimer(time: Int)
    fun setLocked(lock: Boolean, timeToUnlockMaxMillis: Int)
    fun setBiometricAvailable(isAvailable: Boolean)

    /**
     * UNLOCK opens the app; CHECK asks for the current PIN before a change; NEW and CONFIRM take a
     * new PIN twice; EDIT and RESET name what a CHECK is for.
     */
    enum class LockReason : Serializable {
        UNLOCK, CHECK, NEW, CONFIRM, EDIT, RESET;

        object LockReasonHelper {
            /**
             * Only unlocking compares the PIN with the stored one here; every other reason returns
             * the typed PIN to the caller, which checks or stores it.
             */
            @JvmStatic
            fun needsPinCheck(reason: LockReason?): Boolean = reason == LockReason.UNLOCK
        }
    }

    /**
     * A PIN typed on the lock screen and what it was typed for, returned as "PIN_CODE".
     */
    class LockPinData(var pin: String = "", var reason: LockReason? = null) : Serializable
}
