package com.t1.android.utils.log

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

private const val PREFS = "app_exit_reason"
private const val KEY_LAST_TIMESTAMP = "last_timestamp"

/**
 * Logs why the process last ended (ApplicationExitInfo), once per exit: the timestamp of the
 * exit already logged is kept so a later start does not log it again.
 */
@RequiresApi(Build.VERSION_CODES.R)
fun flushLastKnownExitReason(context: Context) {
    val activityManager = context.getSystemService(ActivityManager::class.java) ?: return
    val info = activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 1)
        .firstOrNull() ?: return
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    if (prefs.getLong(KEY_LAST_TIMESTAMP, 0L) == info.timestamp) return
    prefs.edit().putLong(KEY_LAST_TIMESTAMP, info.timestamp).apply()
    LLog.i(
        "last exit: reason = %d, status = %d, importance = %d, pss = %d, rss = %d, description = %s",
        info.reason, info.status, info.importance, info.pss, info.rss, info.description
    )
}
