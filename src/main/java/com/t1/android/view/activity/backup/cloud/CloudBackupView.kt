/*
 * Defines the contract between the cloud backup presenter and its screen. The presenter sets the
 * input mode, reports success or errors, and toggles progress, which defaults to shown.
 */
package com.t1.android.view.activity.backup.cloud

import com.t1.android.view.activity.profile.create.BaseRegisterActivity
import app.activity.PresenterView

interface CloudBackupView : PresenterView {
    fun setRegistrationType(type: BaseRegisterActivity.RegisterMode)
    fun submitInput()
    fun showEmailError()
    fun showInviteError()
    fun onSuccess(backup: String)
    fun onUnknownError(err: String)
    fun showProgress(show: Boolean = true)
}
