/*
 * Logs tagged messages through AndroidLogger and also reports errors to Sentry. Each method first
 * checks the enabled flag set at construction. It then formats the text with TextUtils2.formatLog,
 * passing the tag and any Throwable, and returns 0 whether or not anything was written.
 */
package com.t1.android.utils.log

import com.app.core.generated.AndroidLogger
import sa.beldelix.TextUtils2
import io.sentry.Sentry
import io.sentry.SentryLevel

class AndroidSendLogger(
    tag: String?,
    isEnabled: Boolean,
) : TaggedLogger(tag) {
    /**
     * Errors go both to AndroidLogger.error and to Sentry.captureMessage with the level, ERROR unless one is given.
     */
    private fun sendError(
        message: String,
        level: SentryLevel = SentryLevel.ERROR,
    ) {
        AndroidLogger.error(message)
        Sentry.captureMessage(message, level)
    }

    init {
        // enabled is set only here, and when it is false every logging method below writes
        // nothing.
        this.enabled = isEnabled
    }

    override fun d(
        format: String,
        vararg args: Any?,
    ): Int {
        if (enabled) {
            AndroidLogger.debug(TextUtils2.formatLog(getTag(), null, format, *args))
        }
        return 0
    }

    override fun e(
        tr: Throwable,
        format: String,
        vararg args: Any?,
    ): Int {
        // A Throwable reaches Sentry only inside the formatted text sent through captureMessage at
        // ERROR level, not as a captured exception.
        if (enabled) sendError(TextUtils2.formatLog(getTag(), tr, format, *args))
        return 0
    }

    override fun i(
        format: String,
        vararg args: Any?,
    ): Int {
        if (enabled) {
            AndroidLogger.info(TextUtils2.formatLog(getTag(), null, format, *args))
        }
        return 0
    }

    override fun e(tr: Throwable): Int {
        if (enabled) sendError(TextUtils2.formatLog(getTag(), tr, ""))
        return 0
    }

    override fun e(
        format: String,
        vararg args: Any?,
    ): Int {
        if (enabled) sendError(TextUtils2.formatLog(getTag(), null, format, *args))
        return 0
    }
}
