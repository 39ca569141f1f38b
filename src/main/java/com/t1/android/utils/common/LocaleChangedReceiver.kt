/*
 * When the system locale changes, rebuilds the date formats through DateUtils.initFormats and
 * calls EventPoster.postClearAll. Other actions and a null intent are only logged.
 */
package com.t1.android.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.t1.android.utils.log.LLog
import sa.lordadex.EventPoster
import sa.beldelix.DateUtils

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LLog.d("LocaleChangedReceiver")
        if (Intent.ACTION_LOCALE_CHANGED == intent?.action) {
            DateUtils.initFormats()
            EventPoster.postClearAll()
        }
    }
}
