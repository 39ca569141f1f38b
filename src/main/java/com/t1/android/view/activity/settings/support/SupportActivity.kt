/*
 * Shows the support settings screen with a support email. Tapping the drawable on the email view
 * copies the email text to the clipboard.
 */
package com.t1.android.view.activity.settings.support

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import app.text.DrawableClickListener
import app.activity.BaseActivity
import app.activity.BasePresenter
import sa.miratra.createLazy
import shared.core.Toaster

class SupportActivity: BaseActivity<BasePresenter>() {

    private val emailView by createLazy { findViewById<TextView>(R.id.tvSupportEmail) }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.settings_support_title)

        emailView.setOnTouchListener(object: DrawableClickListener(emailView) {

            override fun onDrawableClick() {
                // The toast appears only when copyTextToClipboard returns true, so a failed copy
                // stays silent.
                if (AndroidUtilities.copyTextToClipboard(emailView.text.toString())) {
                    Toaster.showCopyToClipboardComplete()
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_support_settings
}
