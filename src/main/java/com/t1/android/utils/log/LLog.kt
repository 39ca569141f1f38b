/*
 * Every call first checks LLog's own enabled flag and then goes to the current logger, which
 * checks its own flag, so a line is written only when both are on. A null format is turned into
 * the string "null" by toString before it is passed on.
 */
package com.t1.android.utils.log

import android.util.Log

/**
 * The app's log. Lines go to logcat until the core is up, then to the logger set by setLogger.
 * setEnabled(false) silences it whatever the logger.
 */
object LLog {
    /**
     * Volatile so that a logger set on one thread is seen by threads that log afterwards.
     */
    @Volatile
    private var logger: Logger = LogcatLogger("SA")

    @Volatile
    private var enabled = true

    @JvmStatic
    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * When LLog is disabled the logger is never called and 0 is returned.
     */
    @JvmStatic
    fun d(format: String?, vararg args: Any?): Int = if (enabled) logger.d(format.toString(), *args) else 0

    @JvmStatic
    fun i(format: String?, vararg args: Any?): Int = if (enabled) logger.i(format.toString(), *args) else 0

    @JvmStatic
    fun e(format: String?, vararg args: Any?): Int = if (enabled) logger.e(format.toString(), *args) else 0

    @JvmStatic
    fun e(tr: Throwable): Int = if (enabled) logger.e(tr) else 0

    @JvmStatic
    fun e(tr: Throwable, format: String?, vararg args: Any?): Int =
        if (enabled) logger.e(tr, format.toString(), *args) else 0

    /** The logger used before the core's logger is set. */
    private class LogcatLogger(tag: String) : TaggedLogger(tag) {
        /**
         * With no arguments the text is not run through String.format, so a '%' in a plain message
         * is logged as it is.
         */
        private fun format(format: String, args: Array<out Any?>): String =
            if (args.isEmpty()) format else String.format(format, *args)

        override fun d(format: String, vararg args: Any?): Int =
            if (enabled) Log.d(getTag(), format(format, args)) else 0

        override fun i(format: String, vararg args: Any?): Int =
            if (enabled) Log.i(getTag(), format(format, args)) else 0

        override fun e(format: String, vararg args: Any?): Int =
            if (enabled) Log.e(getTag(), format(format, args)) else 0

        /**
         * Logs an empty message with the throwable's stack trace.
         */
        override fun e(tr: Throwable): Int = if (enabled) Log.e(getTag(), "", tr) else 0

        override fun e(tr: Throwable, format: String, vararg args: Any?): Int =
            if (enabled) Log.e(getTag(), format(format, args), tr) else 0
    }
}
