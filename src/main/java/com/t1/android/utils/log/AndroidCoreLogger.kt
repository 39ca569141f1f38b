/*
 * Routes each log level to the matching AndroidLogger call (debug, info or error). Each line is
 * first built by TextUtils2.formatLog from the tag, an optional throwable and the formatted
 * message. Nothing is sent while enabled is false, and every method returns 0.
 */
package com.t1.android.utils.log

import com.app.core.generated.AndroidLogger
import sa.beldelix.TextUtils2

/** Sends the app's log lines to the core's log, and nowhere else (production builds). */
class AndroidCoreLogger(
    tag: String?,
    isEnabled: Boolean,
) : TaggedLogger(tag) {
    /**
     * Overrides TaggedLogger's default of true.
     */
    init {
        this.enabled = isEnabled
    }

    override fun d(format: String, vararg args: Any?): Int {
        if (enabled) AndroidLogger.debug(TextUtils2.formatLog(getTag(), null, format, *args))
        return 0
    }

    override fun i(format: String, vararg args: Any?): Int {
        if (enabled) AndroidLogger.info(TextUtils2.formatLog(getTag(), null, format, *args))
        return 0
    }

    override fun e(format: String, vararg args: Any?): Int {
        if (enabled) AndroidLogger.error(TextUtils2.formatLog(getTag(), null, format, *args))
        return 0
    }

    /**
     * Passes an empty format, so the line carries only the tag and the throwable.
     */
    override fun e(tr: Throwable): Int {
        if (enabled) AndroidLogger.error(TextUtils2.formatLog(getTag(), tr, ""))
        return 0
    }

    override fun e(tr: Throwable, format: String, vararg args: Any?): Int {
        if (enabled) AndroidLogger.error(TextUtils2.formatLog(getTag(), tr, format, *args))
        return 0
    }
}
