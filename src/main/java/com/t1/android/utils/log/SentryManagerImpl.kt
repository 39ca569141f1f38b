/*
 * Starts Sentry for Android with a fixed set of options when AppConfig.isCoreEnabled is true, and
 * does nothing otherwise.
 */
package com.t1.android.utils.log

import android.content.Context
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import sa.beldelix.AppConfig

class SentryManagerImpl : SentryManager {
    override fun initSentry(context: Context) {
        if (!AppConfig.isCoreEnabled) return
        SentryAndroid.init(context) { options: SentryAndroidOptions ->
            options.dsn = "https://YOUR_DSN_KEY@glitchtip.example/1"
            options.isAttachAnrThreadDump = false
            // Events carry no default personal data, screenshots or view hierarchy.
            options.isSendDefaultPii = false
            options.isAttachScreenshot = false
            options.isAttachViewHierarchy = false
            options.setDebug(false)
            options.isEnableAutoSessionTracking = true
            // ANR detection, native crash capture and automatic session tracking stay on, while
            // all automatic breadcrumbs, including user interaction ones, are turned off.
            options.setAnrEnabled(true)
            options.isEnableNdk = true // Enable NDK for native crashes
            options.isEnableUserInteractionBreadcrumbs = false
            options.enableAllAutoBreadcrumbs(false)
        }
    }
}
