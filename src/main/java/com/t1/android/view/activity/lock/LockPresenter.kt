/*
 * Actions the lock screen forwards to its presenter: digit entry, deletion and biometric fallback.
 */
package com.t1.android.view.activity.lock

import app.activity.BasePresenter

interface LockPresenter : BasePresenter {
    fun addPinCharacter(character: String)
    fun deletePinCharacter()
    fun switchToPinAuth()
    fun updateUseBiometric(isUserRequest: Boolean = false)
}
