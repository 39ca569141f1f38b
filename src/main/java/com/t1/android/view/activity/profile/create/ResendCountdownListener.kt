/*
 * Drives the resend button during a countdown. Each tick disables the button and puts the
 * remaining time before the resend label. When the countdown finishes, the plain label comes back,
 * takes the theme's textLink color and the button is enabled again, replacing the primary text
 * color that onEmailSent set.
 */
package com.t1.android.view.activity.profile.create

import com.silarc.android.R
import app.animation.CountdownManager
import sa.miratra.getThemeColor

internal class ResendCountdownListener(private val activity: BaseRegisterActivity<*>) : CountdownManager.TickListener {
    override fun onTick(formattedTime: String) {
        val s =
            formattedTime + " " + activity.getString(R.string.registration_repeat_invite)
        activity.resendButton()?.isEnabled = false
        activity.resendButton()?.setText(s)
    }

    override fun onFinish() {
        activity.resendButton()
            ?.setText(activity.getString(R.string.registration_repeat_invite))
        activity.resendButton()!!
            .setTextColor(
                getThemeColor(
                    activity.resendButton()!!
                        .context, R.attr.textLink
                )
            )
        activity.resendButton()?.isEnabled = true
    }
}
