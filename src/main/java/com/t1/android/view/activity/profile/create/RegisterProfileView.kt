/*
 * Lists the calls the presenter makes on the registration screen. Calling showProgress with no
 * argument means show.
 */
package com.t1.android.view.activity.profile.create

import app.activity.PresenterView

interface RegisterProfileView : PresenterView {

    fun onInviteCodeReset()

    fun onEmailError()

    fun showProgress(show: Boolean = true)

    fun onInviteError()

    fun setRegisterMode(mode: BaseRegisterActivity.RegisterMode)

    fun onSuccess()

    fun onUnknownError(err: String)
}
